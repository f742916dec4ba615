package br.com.dalritec.desif.cliente;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import br.com.dalritec.desif.cliente.infra.injecao.cdi.WeldSEInjecaoDeDependencia;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.persistencia.jpa.DumpTable;

/**
 * Client database of the tests, made once per run as the program makes it: a new database under
 * target/, the reference data loaded by /DUMP's DumpTable and the configuration read from desif.bin.
 */
public final class BancoDeTeste {

	private static boolean pronto;

	private BancoDeTeste() {
	}

	public static synchronized void preparar() throws IOException {
		if (pronto) {
			return;
		}
		Path banco = new File("banco").toPath();
		if (Files.exists(banco)) {
			try (Stream<Path> arquivos = Files.walk(banco)) {
				arquivos.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		InjecaoDeDependencia.inicializar(new WeldSEInjecaoDeDependencia());
		DumpTable.All("../../001_desif/");
		DumpTable.inicializarConfiguracaoMunicipio("../desif.bin");
		pronto = true;
	}
}
