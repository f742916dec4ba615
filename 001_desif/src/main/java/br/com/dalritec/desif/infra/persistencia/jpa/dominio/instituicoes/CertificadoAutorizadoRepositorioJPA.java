/*
 * Queries CertificadoAutorizado records, which are certificates attached to an
 * institution–municipality link, through JPA. Lookups use either the entity manager or the dao
 * from RepositorioAbstratoJPA. buscar feeds a BuscadorGenerico whose where override builds its
 * restriction with WhereBuilder on alias o.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizado;
import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizadoFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizadoRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.TypedQuery;

public class CertificadoAutorizadoRepositorioJPA extends RepositorioAbstratoJPA<CertificadoAutorizado> implements CertificadoAutorizadoRepositorio {
	
	@Inject
	public CertificadoAutorizadoRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, CertificadoAutorizado.class);
	}
	
	/**
	 * Only negative ids are rejected, so 0 still reaches the query. The id is compared with the
	 * institution–municipality link, not with the institution itself.
	 */
	@Override
	public List<CertificadoAutorizado> obtemCertificadosAutorizados(long idInstituicao) {
		if (idInstituicao < 0) {
			throw new ValidationException("Parametro invalido");
		}
		String query = "SELECT c FROM CertificadoAutorizado AS c WHERE c.instituicaoFinanceiraMunicipio.id = :idInstituicao";
		TypedQuery<CertificadoAutorizado> queryConsulta = this.entityManager().createQuery(query, CertificadoAutorizado.class);
		queryConsulta.setParameter("idInstituicao", idInstituicao);
		List<CertificadoAutorizado> resultado = queryConsulta.getResultList();
		return resultado;
	}

	/**
	 * Returns false without querying when Validator rejects cnpj or thumbprint. Otherwise it
	 * counts active certificates that meet three conditions: the thumbprint equals the given one
	 * ignoring case, the institution's cnpjBase equals cnpj, and the link points to the
	 * municipality. A count of one or more gives true.
	 */
	@Override
	public boolean verificarCertificadoAutorizado(String cnpj, String thumbprint, long idMunicipio) {
		if (!Validator.isValid(cnpj, thumbprint)) {
			return false;
		}
		Query query = new QueryAdapter(  "SELECT COUNT(c.id) FROM CertificadoAutorizado AS c WHERE c.indicaAtivo = TRUE "
										+ "AND upper(c.thumbprint) = upper(:thumbprint) "
										+ "AND c.instituicaoFinanceiraMunicipio.instituicaoFinanceira.cnpjBase = :cnpj "
										+ "AND c.instituicaoFinanceiraMunicipio.configuracaoMunicipio.municipio.id = :idMunicipio");
		// Only the thumbprint is trimmed; cnpj is compared exactly as passed.
		Filter filter = new Filter().add("!%thumbprint!%", thumbprint.trim())
									.add("!%cnpj!%", cnpj)
									.add("idMunicipio", idMunicipio);
		long total = (Long) dao().execute(query, filter);
		return total > 0;
	}
	
	@Override
	public ResultadoBusca<CertificadoAutorizado> buscar(FiltroBusca filtro) {
		BuscadorGenerico<CertificadoAutorizado> buscador = new BuscadorGenerico<CertificadoAutorizado>(dao(), CertificadoAutorizado.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				// The constant rule 1 = 1 lets each later block start with AND, whether or not the
				// block before it was added.
				WhereBuilder where = WhereBuilder.para("o");
				where.regra("1 = 1");
				// The institution and municipality restriction applies only when the filter is a
				// CertificadoAutorizadoFiltroBusca; a plain FiltroBusca searches all certificates.
				if (filtro instanceof CertificadoAutorizadoFiltroBusca) {
					CertificadoAutorizadoFiltroBusca filtroBusca = (CertificadoAutorizadoFiltroBusca)filtro;
					where.AND().campo("instituicaoFinanceiraMunicipio.instituicaoFinanceira.id").regra(" = :idInstituicao")
								.AND().campo("instituicaoFinanceiraMunicipio.configuracaoMunicipio.municipio.id").regra(" = :idMunicipio");
					jpqlfilter.add("idInstituicao", filtroBusca.getIdInstituicao());
					jpqlfilter.add("idMunicipio", filtroBusca.getIdMunicipio());
				}
				// The text is bound as given, with no trimming or case change, and matches
				// documento or nome. The parentheses keep this OR from escaping the ANDs before
				// it.
				if (filtro.estaPreenchido()) {
					where.AND().regra("(").campo("documento").regra("LIKE :texto").OR()
							.campo("nome").regra("LIKE :texto").regra(")");
					jpqlfilter.add("texto", filtro.getTexto());		
				}
				return where.montar();
			}
		};		
		ResultadoBusca<CertificadoAutorizado> resultado = buscador.buscar(filtro);
		return resultado;
	}
	
	public ResultadoBusca<CertificadoAutorizado> buscar1(CertificadoAutorizadoFiltroBusca filtro){
		
		return null;
		
	}

}
