package br.com.dalritec.desif.cliente;

import javax.swing.JOptionPane;

import br.com.dalritec.desif.cliente.controles.SplashViewController;
import br.com.dalritec.desif.cliente.infra.injecao.cdi.WeldSEInjecaoDeDependencia;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

/**
 * Inicia o cliente: opcoes da linha de comando, uma so copia em execucao, container de injecao e
 * splash, que leva a tela principal.
 */
public class Principal {

    public static void main(String[] args) {
        ParameterInline.Run(args);
        if (SingletonApplication.isInstantiated("desif")) {
            JOptionPane.showMessageDialog(null, "O DES-IF já está em execução.", "DES-IF", JOptionPane.WARNING_MESSAGE);
            System.exit(1);
        }
        InjecaoDeDependencia.inicializar(new WeldSEInjecaoDeDependencia());
        new SplashViewController().handleRequest(new ViewRequest());
    }
}
