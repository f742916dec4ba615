// Writes desif.bin, the municipal configuration of the sample municipality (Sao Paulo, 3550308), with
// the project's own serializer. Run from 002_cliente after the build:
//   jshell --class-path "$(ls target/desif-cliente.jar target/lib/*.jar | paste -sd:)" desif.bin.jsh
import java.math.BigDecimal;
import java.nio.file.*;
import br.com.dalritec.desif.dominio.declaracoes.*;
import br.com.dalritec.desif.dominio.municipios.*;
import br.com.dalritec.desif.dominio.municipios.xml.ConfiguracaoMunicipioSerializador;
import br.com.dalritec.desif.dominio.tributos.*;

Municipio municipio = new Municipio();
municipio.setCodigoMunicipal("3550308");
ConfiguracaoMunicipio configuracao = new ConfiguracaoMunicipio();
configuracao.setMunicipio(municipio);
configuracao.setVersaoABRASF("3.1");
configuracao.setVersaoAplicativo("3.1.0");
configuracao.setTipoConsolidacao(TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF);
configuracao.setTipoArredondamentoValores(TipoArredondamentoValores.ARREDONDADO);
configuracao.setIntegracaoWebiss2(false);
String[][] tributos = {{"1001", "15.01"}, {"1002", "15.02"}, {"1003", "15.08"}, {"1004", "15.14"}};
for (String[] t : tributos) {
    Servico servico = new Servico();
    servico.setCodigo(t[1]);
    Tributacao tributacao = new Tributacao();
    tributacao.setCodigoDesif(t[0]);
    tributacao.setServico(servico);
    TributacaoMunicipio tributacaoMunicipio = new TributacaoMunicipio();
    tributacaoMunicipio.setMunicipio(municipio);
    tributacaoMunicipio.setTributacao(tributacao);
    tributacaoMunicipio.setCodigoTributacao(t[0]);
    tributacaoMunicipio.setAnoMesInicioVigencia("200001");
    tributacaoMunicipio.setAliquotaTributacaoMunicipio(new BigDecimal("5.00"));
    configuracao.getTributosDoMunicipio().add(tributacaoMunicipio);
}
Files.write(Paths.get("desif.bin"), new ConfiguracaoMunicipioSerializador().Serializar(configuracao));
/exit
