/*
 * Module entity of type DC, stored with discriminator "DC", holding a lazily loaded list of
 * Reg0400DemonstrativoContabil records. Equality, hash and order follow the generated id, as in
 * the other modules.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQueries({ @NamedQuery(name = "DemonstrativoContabil.findAll", query = "SELECT dc FROM DemonstrativoContabil dc") })
@DiscriminatorValue("DC")
public class DemonstrativoContabil extends AbstractModulo implements Comparable<DemonstrativoContabil> {

	private static final long serialVersionUID = -5178223249127689563L;

	// Only MERGE cascades, so persisting a new module does not persist its records; they are
	// stored either by their own persist or by merging the module.
	@OneToMany(cascade = CascadeType.MERGE, mappedBy = "modulo", fetch = FetchType.LAZY)
	private List<Reg0400DemonstrativoContabil> listReg0400;

	// Sets type DC and the import date and starts an empty list, so that addReg0400 can append at
	// once.
	public DemonstrativoContabil() {
		super();
		setDataImportacao(new Date());
		setTipoModuloEnum(TipoModuloEnum.DC);
		this.listReg0400 = new ArrayList<Reg0400DemonstrativoContabil>();

	}

	@Override
	public int compareTo(final DemonstrativoContabil o) {
		if (o != null) {
			final Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;

	}

	@Override
	public boolean equals(final Object obj) {

		if (obj instanceof DemonstrativoContabil) {
			final DemonstrativoContabil another = (DemonstrativoContabil) obj;
			final Long id = new Long(this.id);
			return id.equals(another.id);
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	public List<Reg0400DemonstrativoContabil> getListReg0400() {
		return listReg0400;
	}

	// Sets each record's modulo to this module, then uses the given list as the field; an empty
	// list keeps the current one.
	public void addAllReg0400(final List<Reg0400DemonstrativoContabil> listReg0400) {
		if (listReg0400.size() > 0) {
			for (final Reg0400DemonstrativoContabil reg : listReg0400) {
				reg.setModulo(this);
			}

			this.listReg0400 = listReg0400;
		}
	}

	// The record's modulo is the owning side of the mappedBy link, so it must point here for the
	// foreign key to be written.
	public void addReg0400(final Reg0400DemonstrativoContabil reg0400) {
		if (reg0400 != null) {
			reg0400.setModulo(this);
		}
		listReg0400.add(reg0400);
	}

}
