/*
 * JPA repository for Pessoa. Searches go through a fresh PessoaBuscador over dao(). Lookups by
 * document run either through the DAO or straight on the EntityManager. obterTransacao exposes a
 * transaction for callers to group work.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.pessoa;

import br.com.dalritec.desif.dominio.instituicoes.PessoaRepositorio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.TransacaoAdaptadoraJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.utils.UtilitarioMascaras;

import com.im.imjutil.dao.jpa.JPADAO;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.TypedQuery;

public class PessoaRepositorioJPA extends RepositorioAbstratoJPA<Pessoa> implements PessoaRepositorio {

	@Inject
	public PessoaRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Pessoa.class);
	}

	@Override
	public ResultadoBusca<Pessoa> buscar(FiltroBusca filtro) {
		// A new searcher is built on each call, so no search state carries over between calls.
		final BuscadorGenerico<Pessoa> buscador = new PessoaBuscador(dao());
		final ResultadoBusca<Pessoa> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public boolean existePessoaCadastrada(String documento) {
		final Query query = new QueryAdapter("SELECT COUNT(p) from Pessoa p WHERE p.documento = :documento ");
		// The input is stripped of its mask before being bound, so a masked and an unmasked form
		// of the same document give the same count.
		final Filter filter = new Filter().add("!%documento!%", UtilitarioMascaras.removerMascara(documento));
		// COUNT comes back as a Long; any value above zero means at least one person has the
		// document.
		final long encontrado = (Long) dao().execute(query, filter);
		return encontrado > 0;
	}

	@Override
	public Pessoa obter(String documento) {
		final TypedQuery<Pessoa> query = entityManager()
				.createQuery("SELECT p from Pessoa p WHERE p.documento = :documento", Pessoa.class);
		// Unlike existePessoaCadastrada, the document is bound exactly as passed, with no mask
		// removal.
		query.setParameter("documento", documento);
		final List<Pessoa> resultado = query.getResultList();
		// getResultList is used so that no match gives null instead of the NoResultException
		// getSingleResult would throw; with several matches, the first is returned.
		if (resultado.isEmpty()) {
			return null;
		}
		return resultado.get(0);
	}

	@Override
	public Transacao obterTransacao() {
		// Each call wraps the transaction of this repository's EntityManager in a new adapter; the
		// read-only dao() refuses to hand it out.
		return new TransacaoAdaptadoraJPA(new JPADAO<Pessoa>(Pessoa.class, entityManager()).transaction());
	}

}
