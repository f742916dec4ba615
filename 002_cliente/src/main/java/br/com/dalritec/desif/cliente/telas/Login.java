/*
 * Login dialog that accepts the entered login and password only when both are non-empty, then
 * closes itself and notifies its observers.
 */
package br.com.dalritec.desif.cliente.telas;

import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.swingx.LoginX;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class Login extends LoginX implements View {
	private static final long serialVersionUID = -1322049566290245930L;

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == loginButton) {
			try {
				if ((loginTxt.getText().length() > 0) && (passwordTxt.getPassword().length > 0)) {
					this.dispose();
					this.login = loginTxt.getText();
					this.password = new String(passwordTxt.getPassword());
					// Notification comes after both values are stored, so observers see the new
					// credentials.
					this.notifyAllObservers();
					this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				} else {
					JOptionPane.showMessageDialog(null, "Login Inválido");
				}
			} catch (Exception e) {
				// Any failure gets the same message as empty input.
				JOptionPane.showMessageDialog(null, "Login Inválido");
			}
		}
	}
}
