package br.com.dalritec.desif.cliente.modelos.ws;

import br.com.dalritec.desif.cliente.modelos.ws.api.Conteudo;
import br.com.dalritec.desif.cliente.modelos.ws.api.Requisicao;
import br.com.dalritec.desif.cliente.modelos.ws.api.Resposta;
import br.com.dalritec.desif.cliente.modelos.ws.api.ServicoDeRecebimentoDaDeclaracao;
import br.com.dalritec.desif.cliente.modelos.ws.api.ServicoDeRecebimentoDaDeclaracaoService;

public class ClienteDoServidorDESIF {

    private ServicoDeRecebimentoDaDeclaracao servicoWebservice;

    /**
     * The service port is obtained once here and reused by every call.
     */
    public ClienteDoServidorDESIF() {
        inicializarServicoWebservice();
    }

    private void inicializarServicoWebservice() {
        ServicoDeRecebimentoDaDeclaracaoService servico = new ServicoDeRecebimentoDaDeclaracaoService();
        if (servico != null) {
            this.servicoWebservice = servico.getServicoDeRecebimentoDaDeclaracaoPort();
        }
    }

    /**
     * Envia ao webservice o arquivo assinado da declaracao, junto com o codigo IBGE do municipio e o login e a senha
     * do contribuinte.
     */
    public Resposta enviarArquivoDaDeclaracao(String codigoIBGE, String login, String senha,
            byte[] arquivoAssinadoEmBytes) {
        // Each value travels as a Conteudo keyed by identifier. These identifier strings must
        // match what the server expects exactly.
        Requisicao requisicao = new Requisicao();
        requisicao.getConteudos().add(criarConteudo("codigoIbge", codigoIBGE));
        requisicao.getConteudos().add(criarConteudo("loginDoContribuinteWebIss", login));
        requisicao.getConteudos().add(criarConteudo("senhaDoContribuinteWebIss", senha));
        // The signed file goes as raw bytes; no encoding happens here.
        requisicao.getConteudos().add(criarConteudo("arquivoDeclaracaoAssinado", arquivoAssinadoEmBytes));
        return servicoWebservice.enviarArquivoDaDeclaracao(requisicao);
    }

    /**
     * Método para saber qual versão do cliente está na prefeitura do extenso país do brasil.
     */
    public String retornarVersaoDoClienteDESIFDoMunicipio(String codigoIBGE) {
        return this.servicoWebservice.retornarVersaoDoClienteDESIFDoMunicipio(codigoIBGE);
    }

    /**
     * Método para saber qual versão do ABRASF está configurada na prefeitura do extenso país do brasil.
     */
    public String retornarVersaoABRASAFDoMunicipio(String codigoIBGE) {
        return this.servicoWebservice.retornarVersaoABRASAFDoMunicipio(codigoIBGE);
    }

    /**
     * Wraps one key/value pair; the value may be a String or byte array.
     */
    private Conteudo criarConteudo(String chave, Object valor) {
        Conteudo conteudo = new Conteudo();
        conteudo.setIdentificador(chave);
        conteudo.setValor(valor);
        return conteudo;
    }
}
