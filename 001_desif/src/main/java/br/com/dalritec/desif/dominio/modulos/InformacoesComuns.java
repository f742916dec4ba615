/*
 * Module entity of type IC, stored with discriminator "IC". It groups three lazily loaded child
 * lists of Reg0100, Reg0200 and Reg0300 records. Each list is filled through its add method, which
 * sets the record's modulo back-reference, or replaced whole through its setter. Equality, hashing
 * and ordering use the generated id only.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;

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

/**
 * 
 * Define o modulo de Informaçoes Comuns {@link AbstractModulo}
 *
 */
@Entity
@NamedQueries({ @NamedQuery(name = "InformacoesComuns.findAll", query = "SELECT ic FROM InformacoesComuns ic") })
@DiscriminatorValue("IC")
public class InformacoesComuns extends AbstractModulo implements Comparable<InformacoesComuns> {

	private static final long serialVersionUID = 8058908358670738590L;

	// Only REFRESH cascades, so persisting or merging the module leaves these records to be stored
	// on their own; with orphanRemoval, a record taken out of the list of a managed module is
	// deleted on the next flush. The same holds for the two lists below.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "modulo", fetch = FetchType.LAZY, orphanRemoval = true)
	private List<Reg0100> listReg0100;

	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "modulo", fetch = FetchType.LAZY, orphanRemoval = true)
	private List<Reg0200> listReg0200;

	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "modulo", fetch = FetchType.LAZY, orphanRemoval = true)
	private List<Reg0300> listReg0300;

	// Starts all three lists empty so that the add methods work on a new instance; type IC and the
	// import date are also set here.
	public InformacoesComuns() {
		super();
		setDataImportacao(new Date());
		setTipoModuloEnum(TipoModuloEnum.IC);
		listReg0100 = new ArrayList<Reg0100>();
		listReg0200 = new ArrayList<Reg0200>();
		listReg0300 = new ArrayList<Reg0300>();
	}

	@Override
	public int compareTo(final InformacoesComuns o) {
		if (o != null) {
			final Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;

	}

	@Override
	public boolean equals(final Object obj) {

		if (obj instanceof InformacoesComuns) {
			final InformacoesComuns another = (InformacoesComuns) obj;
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

	public List<Reg0100> getListReg0100() {
		return listReg0100;
	}

	// A null argument is ignored and keeps the current list; the given list is used as it is, and
	// its elements' modulo fields are not set here.
	public void setListReg0100(final List<Reg0100> listReg0100) {
		if (listReg0100 != null) {
			this.listReg0100 = listReg0100;
		}
	}

	// Ignores null; otherwise it links the record to this module before appending it, the same
	// pattern as addReg0200 and addReg0300.
	public void addReg0100(final Reg0100 reg0100) {
		if (reg0100 != null) {
			reg0100.setModulo(this);
			listReg0100.add(reg0100);
		}
	}

	public List<Reg0200> getListReg0200() {
		return listReg0200;
	}

	// Unlike the setters for Reg0100 and Reg0300, this one also stores null.
	public void setListReg0200(final List<Reg0200> listReg0200) {
		this.listReg0200 = listReg0200;
	}

	public void addReg0200(final Reg0200 reg0200) {
		if (reg0200 != null) {
			reg0200.setModulo(this);
			listReg0200.add(reg0200);
		}
	}

	public List<Reg0300> getListReg0300() {
		return listReg0300;
	}

	public void setListReg0300(final List<Reg0300> listReg0300) {
		if (listReg0300 != null) {
			this.listReg0300 = listReg0300;
		}
	}

	public void addReg0300(final Reg0300 reg0300) {
		if (reg0300 != null) {
			reg0300.setModulo(this);
			listReg0300.add(reg0300);
		}
	}

}
