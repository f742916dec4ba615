/*
 * A collapsible SwingX task pane that shows an error's message, reason and solution as HTML above
 * a scrollable error table. Callers set text, motivo, solucao and erros first and then call
 * getInstance, which builds the content from whatever those fields hold at that moment. Each call
 * to getInstance adds another editor and table to the content pane. The constructor also writes
 * TaskPane colour keys into the global UIManager defaults, so they reach other task panes whose UI
 * is updated later.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;

import org.jdesktop.swingx.JXEditorPane;
import org.jdesktop.swingx.JXTaskPane;

public class TaskError extends JXTaskPane {

  private static final long serialVersionUID = 564167438844593894L;

  private String text;
  private String motivo;
  private String solucao;
  private ErrorTable erros;
  
  public TaskError() {
    super();
    this.setCollapsed(true);
    this.setScrollOnExpand(true);
    this.setAnimated(false);
    this.setBackground(UIManager.getColor("InternalFrame.borderShadow"));
    
    
    this.setForeground(Color.RED);
    // The ten keys in this first block are all set again in the next block. Only the second set of
    // colours (black text on grey tones) remains in the defaults.
    UIManager.put("TaskPane.foreground", new ColorUIResource(86, 102, 45));
    UIManager.put("TaskPane.background", new ColorUIResource(246, 246, 236));
    UIManager.put("TaskPane.specialTitleBackground", new ColorUIResource(224, 231, 184));
    UIManager.put("TaskPane.titleBackgroundGradientStart", new ColorUIResource(Color.WHITE));
    UIManager.put("TaskPane.titleBackgroundGradientEnd", new ColorUIResource(224, 231, 184));
    UIManager.put("TaskPane.titleForeground", new ColorUIResource(86, 102, 45));
    UIManager.put("TaskPane.titleOver", new ColorUIResource(114, 146, 29));
    UIManager.put("TaskPane.specialTitleForeground", new ColorUIResource(86, 102, 45));
    UIManager.put("TaskPane.specialTitleOver", new ColorUIResource(114, 146, 29));
    UIManager.put("TaskPane.borderColor", new ColorUIResource(Color.WHITE));
    
    UIManager.put("TaskPane.foreground", new ColorUIResource(Color.BLACK));
    UIManager.put("TaskPane.background", new ColorUIResource(240, 241, 245));
    UIManager.put("TaskPane.specialTitleBackground", new ColorUIResource(222, 222, 222));
    UIManager.put("TaskPane.titleBackgroundGradientStart", new ColorUIResource(Color.WHITE));
    UIManager.put("TaskPane.titleBackgroundGradientEnd", new ColorUIResource(214, 215, 224));
    UIManager.put("TaskPane.titleForeground", new ColorUIResource(Color.BLACK));
    UIManager.put("TaskPane.titleOver", new ColorUIResource(126, 124, 124));
    UIManager.put("TaskPane.specialTitleForeground", new ColorUIResource(Color.BLACK));
    UIManager.put("TaskPane.specialTitleOver", new ColorUIResource(126, 124, 124));
    UIManager.put("TaskPane.borderColor", new ColorUIResource(Color.WHITE));
    
    
    // Re-reads the UIManager defaults just written, so this pane picks up the new colours right
    // away.
    this.updateUI();
    
    
  }
  
  public JXTaskPane getInstance() {
    // The text is added before the table, so the message section comes first in the content pane.
    this.addText();
    this.addTable();
    return this;
  }
  
  private void addTable() {
    // If setErros was never called, the scroll pane gets a null view and shows an empty area.
    JScrollPane scrollBar = new JScrollPane(this.erros);
    // A preferred width of 0 leaves the width to the container's layout, while the table area asks
    // for 100 pixels of height.
    scrollBar.setPreferredSize(new Dimension(0, 100));
    this.getContentPane().add(scrollBar);
  }
 
  private void addText() {
    JXEditorPane editor = new JXEditorPane();
    // The HTML content type makes the <b> and <br> tags below render as formatting.
    editor.setContentType("text/html; charset=UTF-8");
    editor.setBorder(new LineBorder(new Color(0, 0, 0)));
    editor.setOpaque(true);
    editor.setEditable(false);
    StringBuilder sb = new StringBuilder();
    sb.append("<b>Mensagem</b><br>");
    // Each field is appended as it is. A null field shows as the text "null", and any tags inside
    // a field are read as HTML.
    sb.append(this.text);
    sb.append("<br><br>");
    sb.append("<b>Motivo</b><br>");
    sb.append(this.motivo);
    sb.append("<br><br>");
    sb.append("<b>Solução</b><br>");
    sb.append(this.solucao);
    editor.setText(sb.toString());
    
    this.getContentPane().add(editor);
  }
  
  public ErrorTable getErros() {
    return erros;
  }

  public void setErros(ErrorTable erros) {
    this.erros = erros;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getMotivo() {
    return motivo;
  }

  public void setMotivo(String motivo) {
    this.motivo = motivo;
  }

  public String getSolucao() {
    return solucao;
  }

  public void setSolucao(String solucao) {
    this.solucao = solucao;
  }
}
