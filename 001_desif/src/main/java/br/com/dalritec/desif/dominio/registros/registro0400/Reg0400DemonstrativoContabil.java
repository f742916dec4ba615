/*
 * Maps one t_reg_0400 row tied to a DemonstrativoContabil module and acts as the parent of
 * Reg0410, Reg0420 and Reg1000 records. Each child points back through its own reg0400 field,
 * which is the owning side of the link, so the add methods set that field before appending to the
 * in-memory list. Header data is not stored here: getReg0000 and setReg0000 go through the module,
 * and the full CNPJ combines the header's CNPJ with this record's cnpjProprio. Equality, hashing
 * and ordering all use the inherited id alone.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name="t_reg_0400")
@NamedQueries({
	@NamedQuery(name="Reg0400DemonstrativoContabil.findAll", query="SELECT rdc FROM Reg0400DemonstrativoContabil rdc")
})
public class Reg0400DemonstrativoContabil extends AbstractReg0400 implements Comparable<Reg0400DemonstrativoContabil> {

	private static final long serialVersionUID = 6984963911139184286L;
	
	// Persist, merge and refresh cascade to the module, so doing one of them to this record does the
	// same to its DemonstrativoContabil. Removing this record leaves the module in place.
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH } )
	@JoinColumn(name="id_modulo")
	private DemonstrativoContabil modulo;
	
	// Only refresh cascades, so persisting this record does not save its Reg0410 rows; each one is
	// saved on its own.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy="reg0400", fetch = FetchType.LAZY)
	private List<Reg0410> listReg0410 = new ArrayList<Reg0410>();
	
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy="reg0400", fetch = FetchType.LAZY)
	private List<Reg0420> listReg0420 = new ArrayList<Reg0420>();
	
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy="reg0400", fetch = FetchType.LAZY)
	private List<Reg1000> listReg1000 = new ArrayList<Reg1000>();
	
	
	@Override
	public int compareTo(Reg0400DemonstrativoContabil o) {
		// A null argument sorts this record after it; otherwise ids compare numerically, so id 3
		// against id 7 gives a negative result.
		if ( o != null ) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		// Records are equal exactly when their ids match, whatever their other fields hold.
		if ( obj instanceof Reg0400DemonstrativoContabil ) {
			Reg0400DemonstrativoContabil another = (Reg0400DemonstrativoContabil) obj;
			Long id = new Long(this.id);
			return id.equals( another.id );
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	public DemonstrativoContabil getModulo() {
		return modulo;
	}
	public void setModulo(DemonstrativoContabil modulo) {
		// Null is ignored, so once a module is set this setter cannot clear it.
		if ( modulo != null ) {
			this.modulo = modulo;
		}
	}

	public List<Reg0410> getListReg0410() {
		return listReg0410;
	}
	public void setListReg0410(List<Reg0410> listReg0410) {
		if ( listReg0410 != null ) {
			this.listReg0410 = listReg0410;
		}
	}

	public List<Reg0420> getListReg0420() {
		return listReg0420;
	}
	
	// The back-reference is set first because the child owns the id_reg_0400 column; adding to the
	// list alone would leave the link unsaved.
	public void addReg0410(Reg0410 reg0410) {
		if ( reg0410 != null ) {
			reg0410.setReg0400(this);
			listReg0410.add(reg0410);
		}
	}
	public void addReg0420(Reg0420 reg0420) {
		if ( reg0420 != null ) {
			reg0420.setReg0400(this);
			listReg0420.add(reg0420);
		}
	}
	
	// Unlike addReg0410, a null element inside the list is not skipped and throws
	// NullPointerException in the loop.
	public void addAllReg0410(List<Reg0410> listReg0410) {
		if ( listReg0410 != null ) {
			for (Reg0410 reg : listReg0410) {
				reg.setReg0400(this);
			}
			this.listReg0410.addAll(listReg0410);
		}
	}
	
	public void addAllReg0420(List<Reg0420> listReg0420) {
		if ( listReg0420 != null ) {
			for (Reg0420 reg : listReg0420) {
				reg.setReg0400(this);
			}
			this.listReg0420.addAll(listReg0420);
		}
	}

	@Override
	public Reg0000 getReg0000() {
		return getModulo().getReg0000();
	}
	
	// Requires modulo to be set, and writes through to that module, so every record referencing
	// the same DemonstrativoContabil instance sees the new header.
	@Override
	public void setReg0000(Reg0000 reg0000) {
		if ( reg0000 != null ) {
			getModulo().setReg0000(reg0000);
		}
	}

	@Override
	public String getCNPJCompleto() {
		return Convert.toString(new Object[] { modulo.getReg0000().getCnpj() , cnpjProprio });
	}
	
	public List<Reg1000> getListReg1000() {
		return listReg1000;
	}
}
