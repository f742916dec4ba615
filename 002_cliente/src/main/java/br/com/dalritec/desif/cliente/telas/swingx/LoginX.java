/*
 * Builds and immediately shows a small login form with fixed positions, then lets registered
 * observers be told about it. The observers list is created inside inicializarComponentes, which
 * the constructor calls, so addObserver only works after construction. notifyAll passes its
 * arguments to every observer in registration order, while notifyAllObservers calls each observer
 * once, newest first, and empties the list.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public abstract class LoginX extends AbstractX implements View{

	private static final long serialVersionUID = -1322049566290245930L;

	protected JTextField loginTxt;
	
	protected JPasswordField passwordTxt;
	
	protected String login;
	
	protected String password;
	
	protected List<Observer> observers;
	
	protected JButton loginButton;
	
	public LoginX() {
		inicializarComponentes();
	}
	
	@Override
	public void inicializarComponentes() {
		observers = new ArrayList<Observer>();
		setResizable(false);
		setTitle("Autentica\u00e7\u00e3o para valida\u00e7ao online");
		setSize(300,180);
        setAlwaysOnTop(true);
        setLocationRelativeTo(null);
		Font font = new Font("Verdana",Font.PLAIN,14);
		JPanel painelPrincipal = new JPanel(null);

		JLabel labelDoLogin = new JLabel("Login: ");
		labelDoLogin.setBounds(10, 10, 50, 35);
		labelDoLogin.setFont(font);
		
		loginTxt = new JTextField(20);
		loginTxt.setBounds(70, 10, 200, 35);
		loginTxt.setFont(font);
		
		JLabel labelDaSenha = new JLabel("Senha: ");
		labelDaSenha.setBounds(10, 50, 60, 35);
		labelDaSenha.setFont(font);

		passwordTxt = new JPasswordField(20);
		passwordTxt.setBounds(70, 50, 200, 35);
		passwordTxt.setFont(font);

		loginButton = new JButton("Autenticar");
		loginButton.setBounds(70, 100, 200, 35);
		loginButton.setFont(font);

		loginButton.addActionListener(this);
		
		painelPrincipal.add(labelDoLogin);
		painelPrincipal.add(loginTxt);
		painelPrincipal.add(labelDaSenha);
		painelPrincipal.add(passwordTxt);
		painelPrincipal.add(loginButton);

		setContentPane(painelPrincipal);
		// The window becomes visible as soon as the constructor finishes building it; callers need
		// no separate show call.
		setVisible(true);
	}
	
	
	@Override
	public List<Observer> getObservers() {
		return observers;
	}

	@Override
	public void addObserver(Observer observer) {
		// Null observers are skipped, so the notify loops never meet a null entry.
		if (observer != null)
			observers.add(observer);
	}

	/**
	 * Called with no arguments, notifyAll() resolves to Object's final monitor method, not this
	 * varargs overload.
	 */
	@Override
	public void notifyAll(Object... objects) {
		for (Observer observer : observers) {
			observer.update(objects);
		}
	}

	@Override
	public void notifyAllObservers() {
		// Walking from the end lets remove(i) drop the current entry without shifting the ones not
		// yet visited; with three observers, indexes 2, 1 and 0 are updated and removed, leaving
		// an empty list.
		for (int i = observers.size() - 1; i >= 0; i--) {
			observers.get(i).update();
			observers.remove(i);
		}
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}
	
}
