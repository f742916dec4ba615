/*
 * Persistence contract for CertificadoAutorizado: it lists certificates by institution id and
 * answers whether a thumbprint, data and institution id match an authorized certificate.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface CertificadoAutorizadoRepositorio extends Repositorio<CertificadoAutorizado> {
	
	List<CertificadoAutorizado> obtemCertificadosAutorizados(long idInstituicao);
	
	boolean verificarCertificadoAutorizado(String thumbPrint, String dados, long idInstituicao);

}
