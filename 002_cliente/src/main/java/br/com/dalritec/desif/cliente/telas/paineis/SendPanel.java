/*
 * Builds the sending panel and chooses its content once, at construction, by whether Utilitario
 * reports a connection. Online, it shows an upload message and icon, and when the first
 * municipality configuration has the Webiss2 integration flag it also creates a Login screen that
 * callers get from retornarTelaDeLogin. Offline, it shows a message and a visible save button.
 * Both buttons route to actionPerformed: saving writes the signed bytes held in the ViewRequest
 * given to setRequest to a chosen file, and resending hands that same request to a new
 * EnvioViewController.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.controles.EnvioViewController;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.Login;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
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

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

public class SendPanel extends JPanel implements View {
	private static final long serialVersionUID = -6732814929289425077L;
	private JXTitledPanel sendPanel;
	private JLabel texto;
	private List<Observer> observers = new ArrayList<Observer>();
	private JPanel wrapper;
	private JButton btnSalvar;
	private JButton btnEnviar;
	private Login telaDeLogin;
	/**
	 * Set through setRequest, which ignores null; both button handlers read it, so it must be set
	 * before either button is clicked.
	 */
	protected ViewRequest request;

	public SendPanel() {
		super(new BorderLayout());
		inicializarComponentes();
		setOpaque(false);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only these two buttons register this panel as their listener, so any other source is
		// ignored.
		if (event.getSource() == btnSalvar) {
			tratarEventoBtnSalvar();
		} else if (event.getSource() == btnEnviar) {
			tratarEventoBtnEnviar();
		}

	}

	private void tratarEventoBtnEnviar() {
		// A new controller is made on each click, and the same stored request is passed every
		// time.
		EnvioViewController controller = new EnvioViewController();
		controller.handleRequest(request);
	}

	private void tratarEventoBtnSalvar() {
		try {
			JFileChooser salvar = new JFileChooser();
			salvar.setDialogTitle("Salvar Arquivo");

			Calendar currentDate = Calendar.getInstance(); // Cria um
															// calendario
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd-MM-yyyy_HH-mm-ss");
			// The default name follows the pattern desif-dd-MM-yyyy_HH-mm-ss.zip, using dashes and
			// an underscore where a date and time would usually have slashes and colons.
			String dateNow = formatter.format(currentDate.getTime());

			salvar.setSelectedFile(new File("desif-" + dateNow + ".zip"));
			salvar.addChoosableFileFilter(new FileNameExtensionFilter(
					"Arquivo Compactado Zip (*.zip)", "zip"));
			// Removing the all-files filter leaves the zip filter as the only choice, but the name
			// the user types is written as given, with no .zip suffix added.
			salvar.setAcceptAllFileFilterUsed(false);

			// Cancel or a dialog error returns something other than APPROVE_OPTION, and then
			// nothing is written.
			int returnVal = salvar.showSaveDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File path = salvar.getSelectedFile();
				try {
					// If request is still null, the NullPointerException lands in the inner catch
					// and is reported through Utilitario.tratarErro.
					byte[] singedFile = (byte[]) request
							.getData("singedFile");
					FileOutputStream fos = new FileOutputStream(path);
					// The finally closes the stream even when write throws, before the inner catch
					// reports the error.
					try {
						fos.write(singedFile);
					} finally {
						fos.close();
					}
					JOptionPane.showMessageDialog(
							null,
							"Arquivo salvo com sucesso: "
									+ salvar.getSelectedFile().getAbsolutePath()
									+ ".");
				} catch (Exception excp) {
					Utilitario.tratarErro("[SendPanel update] Erro: ", excp);
				}
			}
		} catch (Exception m) {
			Utilitario.tratarErro("[SendPanel actionPerformed ]", m);
		}
		
	}

	public void inicializarComponentes() {
		this.sendPanel = new JXTitledPanel("Envio");
		this.sendPanel.getUI().getTitleBar().setBackground(Color.GRAY);
		this.sendPanel.setBorder(new DropShadowBorder());
		this.sendPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
		this.sendPanel.setAlpha(0.8f);
		this.sendPanel.setTitleFont(new Font("Helvica", Font.BOLD, 13));
		this.wrapper = new JPanel();
		this.wrapper.setPreferredSize(new Dimension(400, 250));
		// This border goes on this panel itself, not on the titled panel.
		this.setBorder(new LineBorder(new Color(0, 0, 0)));
		this.texto = new JLabel("Enviando arquivo de dados...");
		this.texto.setHorizontalAlignment(JLabel.CENTER);
		this.texto.setForeground(Color.DARK_GRAY);
		this.texto.setFont(new Font("Verdana", Font.BOLD, 14));
		JPanel botoes = new JPanel();
		botoes.setPreferredSize(new Dimension(400, 250));
		botoes.setOpaque(false);
		btnSalvar = new JButton("Clique aqui para salvar arquivo",
				Imagem.ICONE_SALVAR.getImageIcon());
		btnSalvar.addActionListener(this);
		// Both buttons start hidden; only the offline branch below shows btnSalvar, and btnEnviar
		// stays hidden unless a caller shows it through getBtnEnviar.
		btnSalvar.setVisible(false);
		botoes.add(btnSalvar);

		btnEnviar = new JButton("Reenviar arquivo",
				Imagem.ICONE_SALVAR.getImageIcon());
		btnEnviar.addActionListener(this);
		btnEnviar.setVisible(false);
		botoes.add(btnEnviar);
		
		ConfiguracaoMunicipioRepositorio cmr = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		// Takes the first configuration the repository returns; an empty result makes next() throw
		// NoSuchElementException, which escapes the constructor.
		ConfiguracaoMunicipio cm = cmr.obterTodos().iterator().next();
		
		if (Utilitario.estaConectado()) {
			
			// The Login screen exists only when the panel is online and the integration flag is
			// set; in every other case retornarTelaDeLogin returns null.
			if(cm.isIntegracaoWebiss2())
				telaDeLogin = new Login();
			
			JLabel label = new JLabel(Imagem.ICONE_UPLOAD.getImageIcon());
			label.setPreferredSize(new Dimension(400, 200));
			texto.setPreferredSize(new Dimension(400, 50));
			wrapper.add(texto);

			wrapper.add(label);
		} else {
			btnSalvar.setVisible(true);
			// The label is replaced here, so the font, colour and alignment set above don't apply
			// to the offline message.
			this.texto = new JLabel(
					"Conexão com a internet não detectada. Salvar arquivo offline.");
			texto.setPreferredSize(new Dimension(300, 50));
			wrapper.add(texto);
		}
		wrapper.setOpaque(false);
		JPanel content = new JPanel();
		content.setBackground(Color.LIGHT_GRAY);
		content.add(wrapper);
		content.add(botoes);
		this.sendPanel.add(content);
		this.add(sendPanel);
		// Reapplies the look-and-feel delegate once all content has been added.
		this.updateUI();
	}

	@Override
	public void addObserver(Observer observer) {
		if (observer != null)
			this.observers.add(observer);
	}

	@Override
	public List<Observer> getObservers() {
		return this.observers;
	}

	@Override
	public void notifyAll(Object... objects) {
		for (Observer observer : observers) {
			observer.update(objects);
		}
	}

	@Override
	public void notifyAllObservers() {
		
		for (Observer observer : observers) {
			observer.update();
		}

	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The fill colour has alpha 0, so the background painted by super shows through unchanged.
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	
	public Login retornarTelaDeLogin(){
		return telaDeLogin;
	}
	
	public JButton getBtnSalvar() {
		return btnSalvar;
	}
	
	public JButton getBtnEnviar() {
		return btnEnviar;
	}
	
	public void setRequest(ViewRequest request) {
		// A null argument keeps the request set earlier.
		if(request != null){
			this.request = request;
		}
	}

}
