/*
 * Module entity of type DP, stored with discriminator "DP". It owns a lazily loaded list of
 * Reg1000 records with full cascade. Equality, hashing and ordering use the generated id only.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;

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
@NamedQueries({ @NamedQuery(name = "DemonstrativoPartida.findAll", query = "SELECT dp FROM DemonstrativoPartida dp") })
@DiscriminatorValue("DP")
public class DemonstrativoPartida extends AbstractModulo implements Comparable<DemonstrativoPartida> {

	private static final long serialVersionUID = -1770125515557692666L;

	@OneToMany(cascade = CascadeType.ALL, mappedBy = "modulo", fetch = FetchType.LAZY)
	private List<Reg1000> listReg1000;

	// Sets type DP and the import date, and starts the list empty so that addReg1000 can append on
	// a new instance.
	public DemonstrativoPartida() {
		super();
		setTipoModuloEnum(TipoModuloEnum.DP);
		setDataImportacao(new Date());
		this.listReg1000 = new ArrayList<Reg1000>();
	}

	@Override
	public int compareTo(final DemonstrativoPartida o) {
		if (o != null) {
			final Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;

	}

	@Override
	public boolean equals(final Object obj) {

		if (obj instanceof DemonstrativoPartida) {
			final DemonstrativoPartida another = (DemonstrativoPartida) obj;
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

	public List<Reg1000> getListReg1000() {
		return listReg1000;
	}

	// Replaces the list with the given one when it is non-null, and null keeps the current list;
	// the elements' modulo fields are left as they are.
	public void addAllReg1000(final List<Reg1000> listReg1000) {
		if (listReg1000 != null) {
			this.listReg1000 = listReg1000;
		}
	}

	// Ignores null; otherwise it links the record to this module before appending it, so the
	// foreign key is written on persist.
	public void addReg1000(final Reg1000 reg1000) {
		if (reg1000 != null) {
			reg1000.setModulo(this);
			listReg1000.add(reg1000);
		}
	}

}
