/*
 * Splash window whose display comes entirely from SplashX; it ignores every action event it
 * receives.
 */
package br.com.dalritec.desif.cliente.telas;

import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.swingx.SplashX;

import java.awt.event.ActionEvent;

public class Splash extends SplashX implements View {
	private static final long serialVersionUID = 6956151804423687141L;

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
