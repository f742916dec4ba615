/*
 * Converts web-service API objects into domain objects. Each enum overload scans the domain enum
 * for a constant whose name equals the API constant's name and falls back to a default constant
 * when none matches. convertWSObject uses these overloads to build a domain Protocolo from an API
 * Protocolo and Reg0000, fetching the municipality through the dependency resolver and wrapping
 * the Reg0000 data in an ApuracaoIssqn module.
 */
package br.com.dalritec.desif.cliente.modelos.ws;

import br.com.dalritec.desif.cliente.modelos.ws.api.Mensagem;
import br.com.dalritec.desif.cliente.modelos.ws.api.Reg0000;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.mensagens.TipoMensagem;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.dominio.registros.planos.TipoCampo;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UtilWS {

    public static TipoDeclaracao convertToWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.TipoDeclaracao tipo) {
        // Matching is by constant name only, so an API constant maps to the domain constant
        // spelled identically.
        for (TipoDeclaracao tipoDeclaracao : TipoDeclaracao.values()) {
            if (tipoDeclaracao.name().equals(tipo.name())) {
                return tipoDeclaracao;
            }
        }
        // Any name with no domain counterpart becomes NENHUM.
        return TipoDeclaracao.NENHUM;
    }

    public static TipoModuloEnum convertToWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.TipoModuloEnum tipo) {
        for (TipoModuloEnum tipoModulo : TipoModuloEnum.values()) {
            if (tipoModulo.name().equals(tipo.name())) {
                return tipoModulo;
            }
        }
        // Unmatched module names fall back to the constant $.
        return TipoModuloEnum.$;
    }

    public static StatusDoProtocolo convertToWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.StatusDoProtocolo status) {
        for (StatusDoProtocolo protocoloStatus : StatusDoProtocolo.values()) {
            if (protocoloStatus.name().equals(status.name())) {
                return protocoloStatus;
            }
        }
        return StatusDoProtocolo.NENHUM;
    }

    public static Protocolo convertWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.Protocolo protocoloWsObject,
            Reg0000 reg0000WSObject) {
        Protocolo protocolo = new Protocolo();

        // Either argument being null yields an empty Protocolo, and no repository lookup happens.
        if (protocoloWsObject == null || reg0000WSObject == null) {
            return new Protocolo();
        }

        // The repository is resolved on every call, only after both inputs are known to be
        // present.
        MunicipioRepositorio municipioRepositorio = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);

        protocolo.setTipoModuloEnum(convertToWSObject(protocoloWsObject.getTipoModuloEnum()));
        protocolo.setDescricao(protocoloWsObject.getDescricao());
        protocolo.setNumero(protocoloWsObject.getNumero());
        protocolo.setStatus(convertToWSObject(protocoloWsObject.getStatus()));
        // The municipality is loaded from the repository by the API object's municipal code, so
        // getMunicipio must be non-null here.
        protocolo.setMunicipio(municipioRepositorio.obterPorCodigo( //
                protocoloWsObject.getMunicipio().getCodigoMunicipal())//
        );

        // The XML calendar is turned into a GregorianCalendar and then a Date, so getData must be
        // non-null.
        Date date = protocoloWsObject.getData()//
        .toGregorianCalendar()//
        .getTime();
        protocolo.setData(date);

        protocolo.setMensagens(convertMensagensWSObject(protocoloWsObject.getMensagens()));

        // Only the number of the rectified protocol is carried over; its other fields stay at
        // their defaults.
        if (protocoloWsObject.getProtocoloRetificado() != null) {
            Protocolo protocoloRetificado = new Protocolo();
            protocoloRetificado.setNumero(protocoloWsObject.getProtocoloRetificado().getNumero());
            protocolo.setProtocoloRetificado(protocoloRetificado);
        }

        // inserido o modulo e seu conteudo
        br.com.dalritec.desif.dominio.registros.registro0000.Reg0000 r0 = new br.com.dalritec.desif.dominio.registros.registro0000.Reg0000();
        // Competence period, CNPJ, name and declaration type are copied into a fresh domain
        // Reg0000.
        r0.setAnoMesFimCompetencia(reg0000WSObject.getAnoMesFimCompetencia());
        r0.setAnoMesInicioCompetencia(reg0000WSObject.getAnoMesInicioCompetencia());
        r0.setCnpj(reg0000WSObject.getCnpj());
        r0.setNome(reg0000WSObject.getNome());
        r0.setTipoDeclaracao(convertToWSObject(reg0000WSObject.getTipoDeclaracao()));
        ApuracaoIssqn modulo = new ApuracaoIssqn();
        modulo.setReg0000(r0);
        // The module's type comes from the Reg0000 moduloDeclaracao, which is separate from the
        // protocol type set from the API protocol earlier.
        modulo.setTipoModuloEnum(convertToWSObject(reg0000WSObject.getModuloDeclaracao()));
        protocolo.setModulo(modulo);

        return protocolo;
    }

    /**
     * Builds a new list with one domain Mensagem per API message, in the same order; the input
     * list must be non-null because it is iterated directly.
     */
    private static List<br.com.dalritec.desif.dominio.mensagens.Mensagem> convertMensagensWSObject(
            List<Mensagem> mensagens) {
        List<br.com.dalritec.desif.dominio.mensagens.Mensagem> result = new ArrayList<>();
        br.com.dalritec.desif.dominio.mensagens.Mensagem mensagem = null;
        for (Mensagem element : mensagens) {
            mensagem = new br.com.dalritec.desif.dominio.mensagens.Mensagem();
            mensagem.setCodigo(element.getCodigo());
            mensagem.setMotivo(element.getMotivo());
            mensagem.setSolucao(element.getSolucao());
            mensagem.setTexto(element.getTexto());
            mensagem.setTipo(convertToWSObject(element.getTipo()));
            result.add(mensagem);
        }
        return result;
    }

    public static TipoMensagem convertToWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.TipoMensagem tipo) {
        // Same name matching as the other overloads, falling back to NENHUM.
        for (TipoMensagem tipoMensagem : TipoMensagem.values()) {
            if (tipoMensagem.name().equals(tipo.name())) {
                return tipoMensagem;
            }
        }
        return TipoMensagem.NENHUM;
    }

    public static TipoCampo convertToWSObject(
            br.com.dalritec.desif.cliente.modelos.ws.api.TipoCampo tipo) {
        // Same name matching again; an unknown field type becomes NENHUM.
        for (TipoCampo tipoCampo : TipoCampo.values()) {
            if (tipoCampo.name().equals(tipo.name())) {
                return tipoCampo;
            }
        }
        return TipoCampo.NENHUM;
    }
}
