/*
 * Looks up system messages by code from a static map shared by every instance of this repository.
 * The whole message table is loaded on the first lookup that misses.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.mensagens;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MensagemRepositorioJPA extends RepositorioAbstratoJPA<Mensagem> implements MensagemRepositorio {

    /**
     * volatile makes a map swapped in by carregarCache visible to readers on other threads without
     * locking.
     */
    private static volatile Map<CodigoMensagem, Mensagem> cache = new HashMap<CodigoMensagem, Mensagem>();

    /**
     * Reloads every message into a new map and then replaces the cache, so a reader on another
     * thread sees either the old map or the new one, never a half-filled one.
     */
    private synchronized void carregarCache() {
        FiltroBusca filtro = new FiltroBusca();
        filtro.buscarTudo();
        ResultadoBusca<Mensagem> resultado = buscar(filtro);
        Collection<Mensagem> lista = resultado.getResultados();
        Map<CodigoMensagem, Mensagem> novo = new HashMap<CodigoMensagem, Mensagem>();
        for (Mensagem mensagem : lista) {
            // Keyed by the code value derived from the stored code text; if two rows give the same
            // code, the later one in the result wins.
            novo.put(CodigoMensagem.valueOf(mensagem.getCodigo()), mensagem);
        }
        cache = novo;
    }

    @Inject
    public MensagemRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Mensagem.class);
    }

    @Override
    public Mensagem obter(CodigoMensagem codigo) {
        // NENHUM counts as no code and is rejected along with null.
        if (codigo == null || codigo == CodigoMensagem.NENHUM) {
            throw new ValidationException("Parametro invalido");
        }
        Mensagem mensagem = cache.get(codigo);
        // A miss reloads every message. If the code is still absent afterwards, null is returned,
        // and each later lookup of that code reloads again.
        if (mensagem == null) {
            carregarCache();
            mensagem = cache.get(codigo);
        }
        return mensagem;
    }
}
