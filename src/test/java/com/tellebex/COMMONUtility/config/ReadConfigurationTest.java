/*
 * Tests ReadConfiguration and ConfigData: server data, environment flags, paths per platform,
 * rejected names and environments, the log written next to configuration.xml, and the machine
 * description, including OSInfo's current directory when OSInfo is loaded from a jar in a folder
 * whose name has a space.
 */
package com.tellebex.COMMONUtility.config;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.contenedores.config.SchemaDTO;
import com.tellebex.COMMONUtility.contenedores.config.ServerDTO;
import com.tellebex.COMMONUtility.util.UtilLogger;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ReadConfigurationTest
{
	@org.junit.Rule
	public org.junit.rules.TemporaryFolder carpetas = new org.junit.rules.TemporaryFolder();

	@Test
	public void leeLaConfiguracionDeLaAplicacion() throws Exception
	{
		ConfigData cd = new ReadConfiguration("OCEANO").getConfigData();
		ServerDTO adm = cd.getServer("adm");
		assertEquals("127.0.0.1", adm.getIp());
		assertEquals("8471", adm.getPuerto());
		assertEquals("OCEANO", adm.getBaseDatos());
		assertEquals("OCEANOUSR", adm.getUser());
		assertEquals("oceano123", adm.getPassword());
		// toString of a server does not include its password.
		assertFalse(adm.toString(), adm.toString().contains("oceano123"));
		assertTrue(cd.isDesarrollo());
		assertFalse(cd.isProduccion());
		// el servidor del esquema queda como se leyo
		ServerDTO delEsquema = (ServerDTO) ((SchemaDTO) cd.getProperties().getEsquemas().get(0)).getServers().get(0);
		assertEquals("adm", delEsquema.getType());
		assertEquals("", delEsquema.getUser());
		assertEquals("127.0.0.1", cd.getIpServer());
		assertEquals("8080", cd.getPortServer());
		assertEquals("/oceano/archivos/", cd.getPath("archivos"));
		// A second argument picks the variant for that platform key; one argument gives the
		// default, and an unknown name gives null.
		assertEquals("C:\\oceano\\reportes\\", cd.getPath("reportes", "win"));
		assertEquals("/home/oceano/reportes/", cd.getPath("reportes", "aix"));
		assertEquals("/oceano/reportes/", cd.getPath("reportes", "os400"));
		assertNull(cd.getPath("otro"));
		try
		{
			// A server type the application lacks throws instead of returning null.
			cd.getServer("email");
			fail("OCEANO no tiene servidor email");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("no esta configurado"));
		}
	}

	@Test
	public void rechazaAplicacionesNoConfiguradas()
	{
		try
		{
			// An empty name fails with a fixed message, and an unknown name fails with a message
			// that names it.
			new ReadConfiguration("");
			fail();
		}
		catch (Exception e)
		{
			assertEquals("Nombre de aplicación no configurado", e.getMessage());
		}
		try
		{
			new ReadConfiguration("NOEXISTE");
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("NOEXISTE"));
		}
	}

	@Test
	public void cargaConElAmbienteIndicado() throws Exception
	{
		// The second argument chooses the environment, which changes port, user, password and
		// paths and sets the production flag.
		ReadConfiguration r = new ReadConfiguration("OCEANO", "PRODUCCION");
		assertEquals("PRODUCCION", r.getPath().getEnvname());
		ConfigData cd = r.getConfigData();
		ServerDTO adm = cd.getServer("adm");
		assertEquals("9471", adm.getPuerto());
		assertEquals("OCEANOPRD", adm.getUser());
		assertEquals("oceanoprd9", adm.getPassword());
		assertEquals("/prod/oceano/archivos/", cd.getPath("archivos", "aix"));
		assertTrue(cd.isProduccion());
		assertFalse(cd.isDesarrollo());
		// las cargas sin ambiente siguen en el de configuracion.xml
		assertTrue(new ReadConfiguration("OCEANO").getConfigData().isDesarrollo());
		try
		{
			// An environment without a schema for this application is rejected in the constructor.
			new ReadConfiguration("OCEANO", ConfigData.PRUEBAS);
			fail("no hay esquema TEST");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("entorno de la aplicaci"));
		}
	}

	@Test
	public void registraJuntoAConfiguracionXml() throws Exception
	{
		// CerrarHandler closes the log handler before the file is read; the file is comutil0.log
		// in OSInfo's current directory.
		UtilLogger logger = new UtilLogger();
		logger.info("linea de prueba");
		logger.CerrarHandler();
		File log = new File(OSInfo.getCurrentDirectory(), "comutil0.log");
		try
		{
			assertTrue(new String(Files.readAllBytes(log.toPath())).contains("linea de prueba"));
		}
		finally
		{
			// Deleted in finally so the log does not remain for later runs.
			log.delete();
		}
	}

	@Test
	public void describeLaMaquina() throws Exception
	{
		assertTrue(new File(ConfigData.getMyCurrentDir(), "configuracion.xml").exists());
		assertEquals(System.getProperty("os.name"), ConfigData.getMyOS());
		assertEquals(System.getProperty("os.arch"), ConfigData.getMyArch());
		assertEquals(java.net.InetAddress.getLocalHost().getHostAddress(), ConfigData.getMyIP());
		assertEquals(java.net.InetAddress.getLocalHost().getHostName(), ConfigData.getMyHostName());
		// The test expects to run on a machine that is not Windows.
		assertFalse(OSInfo.isWindows());
		assertEquals(File.separator, OSInfo.getFileSeparator());
		// desde el jar, en una carpeta con espacio
		File carpeta = new File(carpetas.getRoot(), "mi app");
		carpeta.mkdir();
		File jar = new File(carpeta, "COMMONUtility.jar");
		// Builds a jar holding only configuration.xml and the compiled OSInfo class, both copied
		// from target/classes.
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(jar)))
		{
			for (String recurso : new String[] {"configuracion.xml", "com/tellebex/COMMONUtility/config/OSInfo.class"})
			{
				zip.putNextEntry(new java.util.zip.ZipEntry(recurso));
				zip.write(Files.readAllBytes(new File("target/classes", recurso).toPath()));
			}
		}
		// With a null parent, OSInfo comes from the jar alone and not from the test classpath, so
		// getCurrentDirectory sees the jar's folder.
		try (java.net.URLClassLoader cargador = new java.net.URLClassLoader(new java.net.URL[] {jar.toURI().toURL()}, null))
		{
			Class enElJar = cargador.loadClass(OSInfo.class.getName());
			// The folder path comes back with the space as a plain space and ends with a
			// separator.
			assertEquals(carpeta.getPath() + File.separator, enElJar.getMethod("getCurrentDirectory").invoke(null));
		}
	}
}
