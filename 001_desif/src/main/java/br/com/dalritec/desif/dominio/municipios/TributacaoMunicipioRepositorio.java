/*
 * Declares the persistence contract for a municipality's tax entries (TributacaoMunicipio),
 * extending the generic Repositorio with lookups that pair a municipal code with a DESIF or tax
 * code, plus listing, removal and rate updates.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.math.BigDecimal;
import java.util.List;

public interface TributacaoMunicipioRepositorio extends Repositorio<TributacaoMunicipio> {
	
	public TributacaoMunicipio obterPorCodigoDesif(String codigoMunicipal, String codigoDesif);

	public TributacaoMunicipio obterPorCodigoDesifContaComDataFinal(String codigoMunicipal, String codigoDesif);
	
    public List<TributacaoMunicipio> obterTodas(String codigoMunicipal);

    public void remover(long id);
    
    /**
     * Start and end validity periods arrive as two separate lists, and one rate is applied to
     * them.
     */
    public void atualizarAliquota(String id, List<String> anosMesInicioVigencia, List<String> anosMesFimVigencia, BigDecimal aliquota, String tipoInscricaoMunicipalUrbano);
    
	public TributacaoMunicipio obterTributacao(String codigoMunicipio, String anoMesInicioVigencia,  String codigoTributacao);

}
