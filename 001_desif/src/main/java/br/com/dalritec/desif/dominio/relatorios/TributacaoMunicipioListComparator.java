/*
 * Orders TributacaoMunicipio entries by their tributação's DES-IF code, using that code's own
 * compareTo, so sorting follows the code's natural order.
 */
package br.com.dalritec.desif.dominio.relatorios;

import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;

import java.util.Comparator;

public class TributacaoMunicipioListComparator implements
		Comparator<TributacaoMunicipio> {

	@Override
	public int compare(TributacaoMunicipio t1, TributacaoMunicipio t2) {
		return t1.getTributacao().getCodigoDesif().compareTo(t2.getTributacao().getCodigoDesif());
	}

}
