/*
 * Reads only the first command-line argument and picks the client's start mode from it. "/DUMP"
 * rebuilds the client database and exits, and "/?" prints the options and exits. "/LOCALHOST" and
 * "/HOMOLOGACAO" select that environment in Configuracao. No argument, or any other argument,
 * selects production.
 */
package br.com.dalritec.desif.cliente;

import br.com.dalritec.desif.cliente.configuracoes.Configuracao;
import br.com.dalritec.desif.cliente.configuracoes.TipoAmbiente;
import br.com.dalritec.desif.cliente.infra.injecao.cdi.WeldSEInjecaoDeDependencia;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.persistencia.jpa.DumpTable;

import com.im.imjutil.dao.jpa.web.JPAUnityOfWork;

public class ParameterInline {
//################################################################################ Inicialização    
    
    public static void Run(String[] args){
        if (args.length > 0) {                   
            // The comparisons use equals, so they are case-sensitive: "/dump" is not matched and
            // falls through to production.
            if (args[0].equals("/DUMP")){
                System.out.println("Iniciando DUMP cliente");
                // The dependency container is registered before the persistence unit is opened and
                // the tables are dumped.
                InjecaoDeDependencia.inicializar(new WeldSEInjecaoDeDependencia());                                
                try {
                    JPAUnityOfWork.openEntityManagerFactory("jpa-desif");
                    JPAUnityOfWork.turnOff();  
                    DumpTable.All("../001_desif/");
                } finally {
                    // The finally closes the factory even when the dump throws, but the exception
                    // then leaves Run and the exit below is not reached.
                    JPAUnityOfWork.closeEntityManagerFactory();
                }
                System.out.println("Finalizando DUMP cliente.");
                // Exiting here means a dump run never goes on to select an environment.
                System.exit(0);                
            } else if (args[0].equals("/?")) {                
                System.out.println("DES-IF: \nOpções:\n/HOMOLOGACAO - Seta para apontar para o ambiente de homologação.\n/LOCALHOST   - Seta paara apontar para a máquina local do desenvolvedor.\n/DUMP\t- Remonta o Banco de Dados do cliente. *Somente Desenvolvimento!");
                System.exit(0);
            } else if (args[0].equals("/LOCALHOST")) {
                Configuracao.initContext(TipoAmbiente.LOCALHOST);  
            } else if(args[0].equals("/HOMOLOGACAO")){
                Configuracao.initContext(TipoAmbiente.HOMOLOGACAO);  
            } else {                
                // argumento desconhecido
                Configuracao.initContext(TipoAmbiente.PRODUCAO);                  
            }                                     
        } else {
            // An empty argument list gets the same production setup as an unknown argument.
            Configuracao.initContext(TipoAmbiente.PRODUCAO);   
        }         
    }
}
