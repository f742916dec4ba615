/*
 * Builds a non-resizable window for choosing between no proxy and a manual proxy, with host, port,
 * login and password fields backed by a ProxyUtils instance. inicializarComponentes creates all
 * widgets and then calls carregar, which copies the stored settings into the fields, picks the
 * matching radio button and, when no manual proxy is set, clears and disables the fields through
 * proxyCampos. salvar copies the field values back and asks ProxyUtils to persist them. The radio
 * buttons and both buttons report to this frame as action listener, leaving the reaction to
 * subclasses.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.cliente.configuracoes.ProxyUtils;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;

import com.im.imjutil.validation.Convert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXRadioGroup;

public abstract class ProxyX extends AbstractX implements View {

	private static final long serialVersionUID = 2375323131285002612L;

	protected JTextField edHttp;

	protected JTextField edLogin;

	protected JSpinner edPorta;

	protected JPasswordField edSenha;

	protected JXRadioGroup<JRadioButton> proxyOptions;
	
	protected JRadioButton proxyNao;
	
	protected JRadioButton proxyManual;

	protected JXPanel panel;

	protected ProxyUtils proxy;

	protected JXPanel panelCampos;

	protected JButton btnSalvar;
	
	protected JButton btnCancelar;
	
	protected JPanel panelButton;

	public ProxyX() {
		setAlwaysOnTop(true);
		inicializarComponentes();
	}

	/**
	 * Only the direct text fields and spinners of panelCampos are touched; labels stay as they
	 * are. The password field is a JTextField subclass, so clear empties and disables it too, and
	 * the port spinner drops to 0. With clear false, fields are only re-enabled and keep their
	 * contents.
	 */
	protected void proxyCampos(boolean clear) {
		for (Component campo : panelCampos.getComponents()) {
			if (campo instanceof JTextField) {
				if (clear) {
					((JTextField) campo).setText("");
					campo.setEnabled(false);
				} else {
					campo.setEnabled(true);
				}
			} else if (campo instanceof JSpinner) {
				if (clear) {
					((JSpinner) campo).setValue(0);
					campo.setEnabled(false);
				} else {
					campo.setEnabled(true);
				}
			}
		}
	}

	protected void carregar() {
		edHttp.setText(proxy.getHttp());
		edPorta.getModel().setValue(Convert.toInteger(proxy.getPorta()));
		edLogin.setText(proxy.getLogin());
		edSenha.setText(proxy.getSenha());
		
		// The stored choice is applied only when no radio button is selected yet, so calling
		// carregar again keeps the user's current choice.
		if (proxyOptions.getSelectedValue() == null)
			proxyOptions.setSelectedValue(proxy.isProxyManual() ? proxyManual : proxyNao);
		
		// Runs after the fields were filled, so with no manual proxy the values just loaded are
		// wiped again.
		proxyCampos(!proxy.isProxyManual());
	}

	protected void salvar() {
		proxy.setHttp(edHttp.getText());
		// The spinner's Integer value becomes text, so 3128 is stored as "3128".
		proxy.setPorta(edPorta.getModel().getValue().toString());
		proxy.setLogin(edLogin.getText());
		// A zero-length password becomes an empty string; otherwise the char array is turned into
		// a String.
		proxy.setSenha(edSenha.getPassword().length > 0 ? new String(edSenha.getPassword()) : "");

		proxy.salvar();
	}

	@Override
	public void inicializarComponentes() {

		setTitle("Configura\u00e7\u00f5es de Acesso a Internet");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		setPreferredSize(new Dimension(530, 235));
		setMinimumSize(new Dimension(530, 235));
		setLocationRelativeTo(null);
		getContentPane().setLayout(new BorderLayout(0, 0));

		proxy = new ProxyUtils();

		panel = new JXPanel();
		panel.setLayout(new BorderLayout(0, 0));
		getContentPane().add(panel, BorderLayout.CENTER);

		proxyOptions = new JXRadioGroup<JRadioButton>();
		proxyOptions.setLayoutAxis(BoxLayout.Y_AXIS);
		
		proxyNao = new JRadioButton("Sem proxy");
		proxyNao.addActionListener(this);
		
		proxyManual = new JRadioButton("Configura\u00e7\u00e3o manual de proxy");
		proxyManual.addActionListener(this);
		
		JRadioButton itensRadioButton[] = {proxyNao, proxyManual};
		proxyOptions.setValues(itensRadioButton);
		
		panel.add(proxyOptions, BorderLayout.NORTH);

		panelCampos = new JXPanel();
		panelCampos.setBorder(new TitledBorder(null, "PROXY", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.add(panelCampos, BorderLayout.CENTER);
		panelCampos.setLayout(null);

		JXLabel lblHttp = new JXLabel("HTTP");
		lblHttp.setBounds(16, 22, 33, 16);
		panelCampos.add(lblHttp);

		edHttp = new JTextField();
		edHttp.setBounds(53, 22, 346, 20);
		lblHttp.setLabelFor(edHttp);
		panelCampos.add(edHttp);
		edHttp.setColumns(10);

		JXLabel lblPorta = new JXLabel("Porta");
		lblPorta.setBounds(402, 22, 33, 16);
		panelCampos.add(lblPorta);

		edLogin = new JTextField();
		edLogin.setColumns(10);
		edLogin.setBounds(53, 49, 188, 20);
		panelCampos.add(edLogin);

		JXLabel lblLogin = new JXLabel("Login");
		lblLogin.setBounds(16, 49, 35, 16);
		panelCampos.add(lblLogin);

		// Starts at 3128 and accepts only 0 to 65535, the TCP port range, in steps of 1.
		edPorta = new JSpinner(new SpinnerNumberModel(3128, 0, 65535, 1));
		edPorta.setBounds(436, 22, 69, 20);
		panelCampos.add(edPorta);

		JXLabel lblSenha = new JXLabel("Senha");
		lblSenha.setBounds(15, 77, 37, 16);
		panelCampos.add(lblSenha);

		edSenha = new JPasswordField();
		edSenha.setColumns(10);
		edSenha.setBounds(53, 77, 156, 20);
		panelCampos.add(edSenha);

		panelButton = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panelButton.getLayout();
		flowLayout.setHgap(1);
		flowLayout.setVgap(2);
		flowLayout.setAlignment(FlowLayout.RIGHT);
		flowLayout.setAlignOnBaseline(true);
		panel.add(panelButton, BorderLayout.SOUTH);

		btnCancelar = new JButton("Cancelar");
		btnCancelar.setSize(89, 23);
		panelButton.add(btnCancelar);
		btnCancelar.setMnemonic(KeyEvent.VK_C);
		btnCancelar.addActionListener(this);

		btnSalvar = new JButton("Salvar");
		btnSalvar.setSize(89, 23);
		panelButton.add(btnSalvar);
		btnSalvar.setMnemonic(KeyEvent.VK_S);
		btnSalvar.addActionListener(this);

		// carregar must come after every field and radio button exists, because it writes into all
		// of them; pack then sizes the window.
		carregar();
		pack();    
	}

	/**
	 * No observer support: getObservers returns null and the other three methods do nothing.
	 */
	@Override
	public List<Observer> getObservers() {
		return null;
	}

	@Override
	public void addObserver(Observer observer) {
		
	}

	@Override
	public void notifyAll(Object... objects) {
		
	}

	@Override
	public void notifyAllObservers() {
		
	}
}
