/*
 * Municipality search used through BuscadorGenerico: it supplies the WHERE text and the sort
 * column for a free-text query over name, municipal code and UF.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.municipios;

import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class MunicipioBuscador extends BuscadorGenerico<Municipio> {
	public MunicipioBuscador(DAO<Municipio> dao) {
		super(dao, Municipio.class);
	}
	
	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		WhereBuilder where;
		
		// The OR alternatives sit inside parentheses, so the optional AND below restricts all of
		// them and not just the last one.
		if (filtro.estaPreenchido()) {
			where = WhereBuilder.para("o");

			where.regra("(").campo("nome").regra("LIKE :texto").OR()
					.campo("codigoMunicipal").regra("LIKE :texto").OR()
					.campo("uf").regra("LIKE :texto").regra(")");
									
			jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
			
			if (filtro instanceof MunicipioFiltroBusca) {
				MunicipioFiltroBusca filtroMunicipio = (MunicipioFiltroBusca) filtro;
				// With somenteCadastrados set, only municipalities that have a
				// ConfiguracaoMunicipio row are kept.
				if (filtroMunicipio.somenteCadastrados()) {
					where.AND().campo("id").regra("IN(SELECT cm.municipio.id FROM ConfiguracaoMunicipio AS cm)");
				}
			}
			
			return where.montar();
		}
		return WhereBuilder.vazio();
	}

	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Column 0 sorts by code, 1 by name and 2 by UF; other indexes use the default.
		switch (filtro.getOrdenacao().getColuna()) {
			case 0:
				return super.campo("codigoMunicipal");
			case 1:
				return super.campo("nome");
			case 2:
				return super.campo("uf");
		}
		
		return super.orderByColumn(filtro);
	}
}
