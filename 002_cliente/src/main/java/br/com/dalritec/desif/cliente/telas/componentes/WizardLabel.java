/*
 * A bold white label for one wizard step whose icon, font size and preferred width follow a
 * WizardStatus. setStatus picks one of four private setters, and each one replaces the icon, font
 * and size together. The no-arg constructor's 16-point font and 155-pixel width are therefore
 * overwritten at once by the DISABLED status it applies. Height is 74 in every state.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class WizardLabel extends JLabel {

  private static final long serialVersionUID = -4835733646112897405L;
  
  public WizardLabel()  {
      super();
      this.setFont(new Font("Verdana", Font.BOLD, 16));
      this.setHorizontalAlignment(SwingConstants.LEFT);
      this.setPreferredSize(new Dimension(155, 74));
      this.setHorizontalTextPosition(SwingConstants.CENTER);
      // Every label starts in the disabled look: disabled icon, 12-point font, 127 by 74.
      this.setStatus(WizardStatus.DISABLED);
      this.setForeground(Color.WHITE);
     
  }
  
  /**
   * Runs the no-arg constructor first, so the label passes through DISABLED before taking the
   * given status. A null status leaves it disabled.
   */
  public WizardLabel(WizardStatus status) {
    this();
    this.setStatus(status);
  }

  public void setStatus(WizardStatus status) {

    // Null is ignored, so the current icon, font and size stay as they are.
    if (status != null) {
      switch (status) {
      case ENABLED:
        this.setEnabledIcon();
        break;
      case DISABLED:
        this.setDisabledIcon();
        break;
        
      case SUCCESS:
        this.setSuccessIcon();
        break;
     
      case ERROR:
        this.setErrorIcon();
        break;
      }
    }
  }
  
  private void setDisabledIcon() {
      this.setIcon(Imagem.ICONE_WIZARD_DESLIGADO.getImageIcon());
      this.setFont(new Font("Verdana", Font.BOLD, 12));
      this.setPreferredSize(new Dimension(127, 74));
  }

  /**
   * The enabled step is the largest state: 14-point font and 176 pixels wide, against 12-point and
   * 127 or 150 for the others.
   */
  private void setEnabledIcon() {
      this.setIcon(Imagem.ICONE_WIZARD_LIGADO.getImageIcon());
      this.setFont(new Font("Verdana", Font.BOLD, 14));
      this.setPreferredSize(new Dimension(176, 74));
  }

  private void setErrorIcon() {
      this.setIcon(Imagem.ICONE_WIZARD_ERRO.getImageIcon());
      this.setFont(new Font("Verdana", Font.BOLD, 12));
      this.setPreferredSize(new Dimension(150, 74));
  }
  
  private void setSuccessIcon() {
      this.setIcon(Imagem.ICONE_WIZARD_SUCESSO.getImageIcon());
      this.setFont(new Font("Verdana", Font.BOLD, 12));
      this.setPreferredSize(new Dimension(150, 74));
  }
  
}
