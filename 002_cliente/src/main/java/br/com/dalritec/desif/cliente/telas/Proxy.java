/*
 * Proxy settings dialog: save stores the settings and closes, cancel closes without saving, and
 * the two proxy-mode options reset the settings object and reload the form.
 */
package br.com.dalritec.desif.cliente.telas;

import br.com.dalritec.desif.cliente.configuracoes.ProxyUtils;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.swingx.ProxyX;

import java.awt.event.ActionEvent;

public class Proxy extends ProxyX implements View {
    private static final long serialVersionUID = 2375323131285002612L;

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(btnSalvar)) {
            salvar();
            dispose();
        } else if (e.getSource().equals(btnCancelar)) {
            dispose();
        } else if (e.getSource().equals(proxyNao)) {
            // Clears the existing settings object in place, whereas the manual option below
            // replaces it with a fresh one; both then reload the fields.
            proxy.clear();
            carregar();
            proxyCampos(true);
        } else if (e.getSource().equals(proxyManual)) {
            proxy = new ProxyUtils();
            carregar();
            proxyCampos(false);
        }
    }
}
