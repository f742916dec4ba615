/*
 * Persists, as a JPA entity in t_registro_plano, the line number and TipoRegistro of one parsed
 * record along with the MensagemPlano objects raised for it, tied to a Protocolo. It can be built
 * from a Registro, from a Plain, from a type and a line number, or around a single message.
 * Messages enter through addMensagem, which sets each one's back-reference before listing it. The
 * cascade on the list then saves the messages together with the record. equals, hashCode and
 * compareTo all rest on the generated id alone.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.registros.Registro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;

import com.im.imjutil.validation.Format;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "t_registro_plano")
@SequenceGenerator(name="registro_plano_sequence", sequenceName="t_registro_plano_id_seq", allocationSize=1)
@NamedQueries(
    {
            @NamedQuery(name = "RegistroPlano.findAll",
                    query = "SELECT rp FROM RegistroPlano rp"),
            }
)
public class RegistroPlano implements Comparable<RegistroPlano> {

    // Filled by the database on insert; before that it is 0 on every new instance, so two unsaved
    // instances are equal and share a hash code.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;

    @Column(name = "numero_linha")
    private int numeroLinha;

    // Stored by ordinal, so reordering TipoRegistro constants would change the meaning of rows
    // already saved.
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_registro")
    private TipoRegistro tipoRegistro;

    @ManyToOne
    @JoinColumn(name = "id_protocolo")
    private Protocolo protocolo;

    // With cascade ALL, persisting, merging or removing this record applies the same operation to
    // every attached message.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "registroPlano")
    private List<MensagemPlano> mensagens = new ArrayList<>();

    // Does not call this(), so tipoRegistro is whatever the Registro returns, with no NENHUM
    // fallback.
    public RegistroPlano(Registro registro) {
        this.numeroLinha = registro.getNumeroLinha();
        this.tipoRegistro = registro.getTipoRegistro();
    }

    public RegistroPlano(Plain plain) {
        // The cast needs getValueConverted to return an Integer: another type throws
        // ClassCastException, and null throws NullPointerException when unboxed into the int
        // field.
        this.numeroLinha = (Integer) plain.getNumLinha().getValueConverted();
        this.tipoRegistro = TipoRegistro.convert(plain.getTipoRegistro());
    }

    public RegistroPlano(TipoRegistro tipoRegistro, int numeroLinha) {
        this();
        this.numeroLinha = numeroLinha;
        this.tipoRegistro = tipoRegistro;
    }

    // Starts the type at NENHUM; the type-and-line constructor and the five-argument constructor
    // call this first and then overwrite it.
    public RegistroPlano() {
        this.tipoRegistro = TipoRegistro.NENHUM;
    }

    // Does not call this(), so tipoRegistro stays null and numeroLinha stays 0, with only the
    // message attached.
    public RegistroPlano(MensagemPlano mensagemPlano) {
        this.addMensagem(mensagemPlano);
    }

    public RegistroPlano(String nomeCampo, String valorCampo, TipoRegistro tipoRegistro,
                         int numeroLinha, CodigoMensagem mensagem) {
        this();
        // The message wraps a Campo built from just the given name and value.
        MensagemPlano mensagemPlano = new MensagemPlano(new Campo(nomeCampo, valorCampo), mensagem);
        this.addMensagem(mensagemPlano);
        this.numeroLinha = numeroLinha;
        this.tipoRegistro = tipoRegistro;
    }

    @Override
    public int compareTo(RegistroPlano o) {
        // A null argument gets 1, placing this record after it; otherwise ids are compared
        // numerically, so id 5 against id 12 gives a negative result.
        if (o != null) {
            Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        }
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false; otherwise equality means equal ids,
        // whatever the line, type or messages.
        if (obj instanceof RegistroPlano) {
            RegistroPlano another = (RegistroPlano) obj;
            Long id = new Long(this.id);
            return id.equals(another.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new Long(this.id).hashCode();
    }

    @Override
    public String toString() {
        return Format.toString(this);
    }

    public int getNumeroLinha() {
        return numeroLinha;
    }

    public void setNumeroLinha(int numeroLinha) {
        this.numeroLinha = numeroLinha;
    }

    public TipoRegistro getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(TipoRegistro tipoRegistro) {
        // Null is ignored, so the previous type, NENHUM by default, is kept.
        if (tipoRegistro != null) {
            this.tipoRegistro = tipoRegistro;
        }
    }

    public List<MensagemPlano> getMensagens() {
        return mensagens;
    }

    // The message's back-reference owns the link, so it is set here.
    public void addMensagem(MensagemPlano mensagem) {
        if (mensagem != null) {
            mensagem.setRegistroPlano(this);
            this.mensagens.add(mensagem);
        }
    }

    // This appends the given messages to the existing list; the caller's list is not kept.
    public void addAllMensagem(List<MensagemPlano> mensagens) {
        // A null list is ignored, and each element goes through addMensagem, which skips null
        // entries and sets the back-reference on the rest.
        if (mensagens != null) {
            for (MensagemPlano mensagem : mensagens) {
                addMensagem(mensagem);
            }
        }
    }

    // True as soon as any message is attached, whatever its kind; an empty list gives false.
    public boolean temErroOuAlerta() {
        return this.mensagens.size() > 0;
    }
}
