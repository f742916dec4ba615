package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.controles.EnvioViewController;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.certificados.CertificateInfo;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

/**
 * 
 * Painel de assinatura.
 * Painel contíde o campo de seleção de certificados digitais.
 * Após seleção o certificado é neviado ao observador.
 */
public class SignPanel extends JPanel implements View {

	private static final long serialVersionUID = -3122173917995434358L;
	
	private JXTitledPanel signPanel;
    /**
     * Seven rows by two columns; preencheTabela and limparTabela use fixed indices that depend on
     * this size.
     */
    private JTable tabelaInfoAssinatura = new JTable(7, 2);
    private JTextField textField;
    private File certificado;
    private List<Observer> observers;
    private String senhaDigital;
    private JButton btnAssinar;
    private JButton btnSalvar;
    private JButton btnEnviar;
    private JPanel buttonPanel = new JPanel();
    protected ViewRequest request;
	private JComboBox comboCertificados;
	
	public SignPanel() {
		super(new BorderLayout());
		observers = new ArrayList<Observer>();
		inicializarComponentes();
		setOpaque(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Components are told apart by reference. A source not matched here, such as btnBuscar, is
		// ignored.
		if(e.getSource() == btnAssinar){
			
			tratarEventoAssinar();
			
		}else if(e.getSource() == btnSalvar){
			
			tratarEventoBtnSalvar();
			
		}else if(e.getSource() == btnEnviar){
			
			tratarEventoBtnEnviar();
			
		}else if (e.getSource() == comboCertificados) {
			
			tratarSelecaoDeCertificados();
			
		}
		
	}
	
	/**
	 * 
	 * Método responsável por tratar evento de início de assinatura de arquivo. 
	 */
	private void tratarEventoAssinar(){
		// Both controls are disabled before observers run, so a second click or certificate change
		// cannot start another signing. showBotoesAssinar re-enables both.
		btnAssinar.setEnabled(false);
		comboCertificados.setEnabled(false);
		notifyAllObservers();
	}
	
	/**
	 * 
	 * Método responsável por tratar uma mudanção do usuário no campo de seleção de certificados digitais.
	 */
	private void tratarSelecaoDeCertificados(){
		
		// Only an index above 0 enables signing. The first list entry therefore never starts a
		// signature, and an empty list (index -1) also falls into the else branch.
		if (comboCertificados.getSelectedIndex() > 0) {
			btnAssinar.setEnabled(true);
			btnAssinar.setVisible(true);
			buttonPanel.setVisible(false);
			// Observers receive these three values as varargs, in this order.
			notifyAll(certificado, senhaDigital, request);
		}else{
			btnAssinar.setEnabled(false);
			btnAssinar.setVisible(true);
			buttonPanel.setVisible(false);
			// Going back to index 0 also blanks the certificate details.
			limparTabela();
		}
	}
	
	@Override
	public void inicializarComponentes() {
		
		signPanel = new JXTitledPanel("Assinatura");
		signPanel.getUI().getTitleBar().setBackground(Color.GRAY);
		signPanel.setBorder(new DropShadowBorder());
		signPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
		signPanel.setAlpha(0.8f);
		signPanel.setTitleFont(new Font("Helvica", Font.BOLD, 13));

		//Painel abaixo do título da aba de assinatura (painel criado e definida
		//a posição relativa dos componentes internos.
		JPanel wrapper = new JPanel();
		// wrapper keeps JPanel's default FlowLayout. The constraints passed to add below have no
		// effect, and items appear in add order: label, combo, table, sign button, button panel.
		wrapper.setPreferredSize(new Dimension(670, 352));

		JLabel infoCertificado = new JLabel("Selecione o certificado digital para assinar o arquivo de dados");
		infoCertificado.setHorizontalAlignment(SwingConstants.CENTER);
		infoCertificado.setForeground(new Color(100, 100, 100));
		infoCertificado.setBackground(new Color(240, 240, 240));
		infoCertificado.setFont(new Font("Verdana", Font.PLAIN, 12));
		infoCertificado.setPreferredSize(new Dimension(500, 15));
		
		setBorder(new LineBorder(new Color(0, 0, 0)));
		comboCertificados = new JComboBox();
		comboCertificados.setFont(new Font("Verdana", Font.BOLD, 14));
		comboCertificados.setPreferredSize(new Dimension(555, 25));
		setBorder(new LineBorder(new Color(0, 0, 0)));
		
		textField = new JTextField();
		textField.setColumns(20);
		textField.setForeground(new Color(173, 169, 165));
		textField.setFont(new Font("Verdana", Font.BOLD, 12));
		textField.setEditable(false);
		
		//Inicializa e adiciona os botões do painel de assinatura (btnSalvar e btnEnviar)
		btnSalvar = new JButton("Salvar arquivo", Imagem.ICONE_SALVAR.getImageIcon());
		btnSalvar.addActionListener(this);
		buttonPanel.add(btnSalvar);

		btnEnviar = new JButton("Enviar arquivo", Imagem.ICONE_SALVAR.getImageIcon());
		btnEnviar.addActionListener(this);
		buttonPanel.add(btnEnviar);

		JButton btnBuscar = new JButton("Buscar", Imagem.ICONE_PESQUISAR.getImageIcon());
		
		//Painel de informações de certificados digitais.
		JPanel painelTabela = new JPanel();
	    painelTabela.setLayout(new BorderLayout());
	    painelTabela.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	    JTableHeader header = tabelaInfoAssinatura.getTableHeader();

	    // The table is not inside a JScrollPane, so its header must be added by hand or it would
	    // not be shown.
	    painelTabela.add(header, BorderLayout.NORTH);
	    painelTabela.add(tabelaInfoAssinatura, BorderLayout.CENTER);
	    
	    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
	    dtcr.setHorizontalAlignment(SwingConstants.CENTER);
	    tabelaInfoAssinatura.getColumnModel().getColumn(0).setHeaderValue("Atributo");
	    tabelaInfoAssinatura.getColumnModel().getColumn(1).setHeaderValue("Valor");
	    tabelaInfoAssinatura.getTableHeader().resizeAndRepaint();
	    tabelaInfoAssinatura.getColumnModel().getColumn(0).setCellRenderer(dtcr);
	    tabelaInfoAssinatura.setBackground(new Color(240, 240, 240));
	    tabelaInfoAssinatura.setBorder(new LineBorder(new Color(0, 0, 0)));
	    tabelaInfoAssinatura.setPreferredSize(new Dimension(550,140));
	    tabelaInfoAssinatura.getColumnModel().getColumn(1).setPreferredWidth(300);
	    
	    //Adiciona comportamento "action" aos componentes criados
	    btnBuscar.addActionListener(this);
	    comboCertificados.addActionListener(this);
	    
	    //Define painel como não opaco
	    wrapper.setOpaque(false);
	    
	    //Adiciona o painel de informação ao painel que contém o título "Assinatura" da aba
	    wrapper.add(infoCertificado);
    	wrapper.add(comboCertificados);
	    wrapper.add(painelTabela, BorderLayout.NORTH);
	    
	    //Define um painel que conterá a aba "Assinatura"
	    JPanel content = new JPanel();
	    content.setBackground(Color.LIGHT_GRAY);
	    
	    //Adiciona o painel na aba
	    content.add(wrapper);
	    signPanel.add(content);
	    this.add(signPanel);
	    
	    //Inicializa e adiciona ao painel o botão para assinar documentos
	    btnAssinar = new JButton("Assinar Arquivo", Imagem.ICONE_ASSINAR_DOCUMENTO.getImageIcon());
		// Stays disabled until a certificate past index 0 is selected.
		btnAssinar.setEnabled(false);
	    wrapper.add(btnAssinar, BorderLayout.SOUTH);
	    
	    buttonPanel.setPreferredSize(new Dimension(600,70));
	    buttonPanel.setOpaque(false);
	    // Hidden until showBotoesSalvarEnviar supplies a request to save or send.
	    buttonPanel.setVisible(false);
	    wrapper.add(buttonPanel, BorderLayout.SOUTH);
	    
	    updateUI();

	    //Adiciona o mesmo comportamento de "clique" de botão.
	    btnAssinar.addActionListener(this);
	}

	@Override
	public void addObserver(Observer observer) {
		if(observer != null){
			observers.add(observer);
		}
	}
	
	@Override
	public List<Observer> getObservers() {
		// Returns the live list, so changes made through it affect later notifications.
		return this.observers;
	}
	
	@Override
	public void notifyAll(Object... objects) {
		// Observers are notified in registration order. An observer added twice is notified twice.
		for(Observer observer : observers){
			observer.update(objects);
		}
	}


	@Override
	public void notifyAllObservers() {
		for(Observer observer : observers){
			observer.update();
		}
	}
	
	/**
	 * Fills rows 0 to 6 with label and value. certificateInfo must not be null.
	 */
	public void preencheTabela(CertificateInfo certificateInfo){
		
		tabelaInfoAssinatura.setValueAt("Issuer", 0, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getIssuer(), 0, 1);
		
		tabelaInfoAssinatura.setValueAt("Serial", 1, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getSerial(), 1, 1);
		
		tabelaInfoAssinatura.setValueAt("AlgorithmNam", 2, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getSignatureAlgorithmName(), 2, 1);
		
		tabelaInfoAssinatura.setValueAt("Subject", 3, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getSubject(), 3, 1);
		
		tabelaInfoAssinatura.setValueAt("Version", 4, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getVersion(), 4, 1);
		
		tabelaInfoAssinatura.setValueAt("CreationDate", 5, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getCreationDate(), 5, 1);
		
		tabelaInfoAssinatura.setValueAt("ExpirationDate", 6, 0);
		tabelaInfoAssinatura.setValueAt(certificateInfo.getExpirationDate(), 6, 1);
		
	}
	
	public void limparTabela(){
		
		// The bounds 7 and 2 must match the table size set at its declaration. Column 0 labels are
		// also blanked.
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 2; j++) {
				tabelaInfoAssinatura.setValueAt("", i, j);
			}
		}
		
	}
	
	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Alpha 0 makes this fill invisible. With setOpaque(false), whatever lies behind the panel
        // shows through.
        Color ppColor = new Color(0, 0, 0, 0);
        g.setColor(ppColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
	
	/**
	 * 
	 * Evento responsável por tratar  ação disparada pelo utilizar para salvar o arquivo assinado.
	 */
	private void tratarEventoBtnSalvar(){
		
		try {

			JFileChooser salvar = new JFileChooser();
			salvar.setDialogTitle("Salvar Arquivo");
			
			Calendar currentDate = Calendar.getInstance();
			// Hyphens and an underscore replace '/' and ':', which are not valid in file names on
			// common platforms.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
			String dateNow = formatter.format(currentDate.getTime());
			
			salvar.setSelectedFile(new File("desif-" + dateNow + ".zip"));
			
			salvar.addChoosableFileFilter(new FileNameExtensionFilter("Arquivo Compactado Zip (*.zip)", "zip"));
			// Only the zip filter is offered.
			salvar.setAcceptAllFileFilterUsed(false);

			// A null parent makes the dialog independent of any window.
			int returnVal = salvar.showSaveDialog(null);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				
				File path = salvar.getSelectedFile();
				
				try {
					
					// The key must match the one used when the signed bytes were put into request.
					// request is set by showBotoesSalvarEnviar.
					byte[] singedFile = (byte[]) request.getData("singedFile");
					
					// An existing file at the chosen path is overwritten without confirmation.
					FileOutputStream fos = new FileOutputStream(path);
					try {
						fos.write(singedFile);
					} finally {
						fos.close();
					}

					TelaPrincipal.getInstance().addMessage(StatusDaMensagem.SUCESSO,"Arquivo salvo com sucesso no local: \n" + salvar.getSelectedFile().getAbsolutePath());
				} catch (Exception excp) {
					// Write failures are reported here. Failures while building or showing the
					// dialog reach the outer catch.
					Utilitario.tratarErro("[SignPanel update] Erro: ", excp);
				}

			}

		} catch (Exception m) {
			Utilitario.tratarErro("[SignPanel actionPerformed ]", m);
		}

	}

	/**
	 * 
	 * Evento responsável por tratar ação solicitada pelo usuário para envio de arquivo assinado.
	 */
	private void tratarEventoBtnEnviar(){
		// A new controller is made per click and sends the request stored by
		// showBotoesSalvarEnviar.
		EnvioViewController controller = new EnvioViewController();
		controller.handleRequest(request);
	}
	
	/**
	 * Esse método serve para exibir o botão de assinar o arquivo e esconder os
	 * outros botões (salvar e enviar).
	 */
	public void showBotoesAssinar(){
		btnAssinar.setEnabled(true);
		comboCertificados.setEnabled(true);
		btnAssinar.setVisible(true);
		buttonPanel.setVisible(false);
	}
	
	/**
	 * Esse método serve para exibir os botões de salvar e enviar e esconder o outro botão (assinar)
	 * 
	 * @param request
	 */
	public void showBotoesSalvarEnviar(ViewRequest request){
		// Kept for later save and send clicks.
		this.request = request;
		btnAssinar.setVisible(false);
		buttonPanel.setVisible(true);
		setVisible(true);
	}
	
	/**
	 * Retorna o nome do certificado selecionado no comboCertificados
	 * 
	 * @return String com nome do certificado, ou null se este estiver vazio
	 */
	public String getSelectedCertificate(){
		
		// The model holds only Strings from setCertificateList. Returns null when nothing is
		// selected.
		return (String) comboCertificados.getSelectedItem();
		
	}
	
	/**
	 * Define a lista de certificados encontrada no equipamento do usuário dentro
	 * do combobox de certificados
	 * 
	 * @param list
	 */
	public void setCertificateList(List<String> list){
		
		// The array constructor selects the first entry when the list is not empty. That index
		// never enables signing.
		DefaultComboBoxModel dados = new DefaultComboBoxModel(list.toArray(new String[list.size()]));
		comboCertificados.setModel(dados);
		
	}
	
	
}
