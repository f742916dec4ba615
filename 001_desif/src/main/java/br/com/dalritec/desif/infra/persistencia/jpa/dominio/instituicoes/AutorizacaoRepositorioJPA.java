/*
 * Reads and updates Autorizacao records, which link a Pessoa to a Municipio and optionally to an
 * InstituicaoFinanceira, through JPA. Direct lookups build JPQL against the entity manager from
 * RepositorioAbstratoJPA. buscar hands paging and sorting to a BuscadorGenerico, and its from,
 * where and orderByColumn overrides must agree on the aliases o, p, i and m. definirCorrente is
 * the one method that opens and commits its own unit of work, and it reloads the entity afterwards
 * because its bulk updates bypass the persistence context. Each method rejects a null required
 * argument with ValidationException before touching the database.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.instituicoes.AutorizacaoRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;
import br.com.dalritec.desif.infra.utils.UtilitarioMascaras;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.util.Filter;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.TypedQuery;

public class AutorizacaoRepositorioJPA extends RepositorioAbstratoJPA<Autorizacao> implements AutorizacaoRepositorio {
	
	@Inject
	public AutorizacaoRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Autorizacao.class);
	}
	
	/**
	 * Returns only the person's active authorizations, sorted by municipality name, and an empty
	 * list when there are none.
	 */
	@Override
	public List<Autorizacao> obterAutorizacoes(Pessoa pessoa) {
		if (pessoa == null) {
			throw new ValidationException("Parametro invalido");
		}
		String query = "SELECT a FROM Autorizacao AS a " + 
							"WHERE a.indicaAtivo = TRUE " +
								"AND a.pessoa.id = :idPessoa " + 
							"order by a.municipio.nome asc ";
		TypedQuery<Autorizacao> queryConsulta = entityManager().createQuery(query, Autorizacao.class);
		queryConsulta.setParameter("idPessoa", pessoa.getId());
		List<Autorizacao> resultado = queryConsulta.getResultList();
		return resultado;
	}

	/**
	 * Without search text no restriction is added. With text, two parameters are bound. The text
	 * with its mask removed is compared against the person's document and the institution's
	 * cnpjBase. An uppercased copy is compared against the person, municipality and institution
	 * names, so name matching ignores case. The rules are joined by OR, so any one match keeps the
	 * row.
	 */
	@Override
	public ResultadoBusca<Autorizacao> buscar(FiltroBusca filtro) {
		BuscadorGenerico<Autorizacao> buscador = new BuscadorGenerico<Autorizacao>(dao(), Autorizacao.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				if (filtro.estaPreenchido()) {
					WhereBuilder where = WhereBuilder.para("o")
							.regra("p.documento LIKE :doc").OR()
							.regra("UPPER(p.nome) LIKE :texto").OR()
							.regra("UPPER(m.nome) LIKE :texto").OR()
							.regra("UPPER(i.nome) LIKE :texto").OR()
							.regra("i.cnpjBase LIKE :doc");
					jpqlfilter.add("texto", filtro.getTexto().trim().toUpperCase());
					jpqlfilter.add("doc", UtilitarioMascaras.removerMascara(filtro.getTexto().trim()));
					return where.toString();
				}
				return WhereBuilder.vazio();
			}
			
			// Sort columns 0, 1, 3 and 5 map to joined fields; any other index, such as 2 or 4,
			// falls back to the BuscadorGenerico default ordering.
			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				switch (filtro.getOrdenacao().getColuna()) {
				case 0:	return " p.documento ";
				case 1:	return " p.nome ";
				case 3: return " m.nome ";	
				case 5:	return " i.nome ";
				default:
					return super.orderByColumn(filtro);
				}				
			}
			
			// These joins define the aliases p, i and m that where and orderByColumn refer to.
			// Because they are LEFT JOINs, authorizations with no person, institution or
			// municipality stay in the result.
			@Override
			protected String from() {
				return super.from() + " LEFT JOIN " + "o" + ".pessoa AS p  LEFT JOIN " + "o" + ".instituicaoFinanceira AS i  LEFT JOIN " + "o" + ".municipio AS m ";
			}
		};
		ResultadoBusca<Autorizacao> resultado = buscador.buscar(filtro);
		return resultado;
	}

	/**
	 * Makes the given authorization the only current one for its person. Every authorization of
	 * that person is first set not current, and then the given one is set current. Running the two
	 * updates in the other order would clear the flag that was just set.
	 */
	@Override
	public Autorizacao definirCorrente(Autorizacao autorizacao) {
		if (autorizacao == null) {
			throw new ValidationException("Autorizacao nula");
		}
		
		try {		
			unidadeDeTrabalho.inicio();
			String query = "UPDATE Autorizacao AS a SET a.indicaCorrente = FALSE " +
								"WHERE a.id IN ( SELECT aa.id FROM Autorizacao AS aa WHERE aa.pessoa.id = :idPessoa )";
			TypedQuery<Autorizacao> queryConsulta = entityManager().createQuery(query, Autorizacao.class);
			// A null person fails inside the try block, so it surfaces as a JPAException after
			// rollback rather than as a ValidationException.
			queryConsulta.setParameter("idPessoa", autorizacao.getPessoa().getId());		
			queryConsulta.executeUpdate();
			
			query = "UPDATE Autorizacao AS a SET a.indicaCorrente = TRUE WHERE a.id = :idAutorizacao";
			queryConsulta = entityManager().createQuery(query, Autorizacao.class);
			queryConsulta.setParameter("idAutorizacao", autorizacao.getId());		
			queryConsulta.executeUpdate();
			unidadeDeTrabalho.confirmar();
			// Bulk JPQL updates do not change entities already loaded in the persistence context.
			// The instance is therefore fetched and refreshed so that it carries the new
			// indicaCorrente value. If obter finds nothing, null is returned.
			Autorizacao corrente = obter(autorizacao.getId());
			if (corrente != null) entityManager().refresh(corrente);
			return corrente;
		} catch (Exception e) {
			if (unidadeDeTrabalho.estaAtiva()) {
				unidadeDeTrabalho.desfazer();
			}
			throw new JPAException("Erro ao definir autorizacao corrente", e);
		}
	}
	
	/**
	 * Matches on person and municipality, and on the institution only when one is given, so a null
	 * institution matches any. Returns null when nothing matches. Otherwise it returns the first
	 * row, and since the query has no ORDER BY, that row is unpredictable when several match.
	 */
	@Override
	public Autorizacao obter(Pessoa pessoa, Municipio municipio, InstituicaoFinanceira instituicao) {
		if (pessoa == null) {
			throw new ValidationException("Pessoa nula");
		}
		if (municipio == null) {
			throw new ValidationException("Municipio nulo");
		}
		String query = "SELECT a FROM Autorizacao AS a WHERE a.pessoa.id = :idPessoa AND a.municipio.id = :idMunicipio";
		if (instituicao != null) {
			query += " AND a.instituicaoFinanceira.id = :idInstituicao";
		}
		TypedQuery<Autorizacao> queryConsulta = entityManager().createQuery(query, Autorizacao.class);
		queryConsulta.setParameter("idPessoa", pessoa.getId());
		queryConsulta.setParameter("idMunicipio", municipio.getId());
		if (instituicao != null) {
			queryConsulta.setParameter("idInstituicao", instituicao.getId());	
		}
		List<Autorizacao> resultado = queryConsulta.getResultList();
		if (resultado.isEmpty()) {
			return null;
		}
		return resultado.get(0);
	}

	/**
	 * Returns each distinct email of persons authorized for the municipality whose institution has
	 * exactly the given cnpjBase. The query does not filter on indicaAtivo.
	 */
	@Override
	public List<String> obterEmails(Municipio municipio, String cnpjBase) {
		if (municipio == null) {
			throw new ValidationException("Municipio nulo");
		}
		String query = "SELECT DISTINCT(a.pessoa.email) FROM Autorizacao AS a WHERE a.municipio.id = :idMunicipio AND a.instituicaoFinanceira.cnpjBase = :cnpjBase ";
		TypedQuery<String> queryConsulta = this.entityManager().createQuery(query, String.class);
		queryConsulta.setParameter("idMunicipio", municipio.getId()).setParameter("cnpjBase", cnpjBase);
		List<String> resultado = queryConsulta.getResultList();
		return resultado;
	}

	/**
	 * Returns true when the person has at least one active authorization; using COUNT means no
	 * entities are loaded.
	 */
	@Override
	public boolean possuiAutorizacao(Pessoa pessoa) {
		if (pessoa == null) {
			throw new ValidationException("Pessoa nula");
		}
		String query = "SELECT COUNT(a.id) FROM Autorizacao AS a WHERE a.pessoa.id = :idPessoa AND a.indicaAtivo = TRUE";
		TypedQuery<Long> queryConsulta = entityManager().createQuery(query, Long.class);
		queryConsulta.setParameter("idPessoa", pessoa.getId());
		Long total = queryConsulta.getSingleResult();		
		return total > 0;
	}

}
