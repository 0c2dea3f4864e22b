import com.tellebex.COMMONUtility.config.ConfigData;
import com.tellebex.COMMONUtility.config.ReadConfiguration;

/**
 * Ejemplo: carga la configuracion de la aplicacion OCEANO e imprime su servidor "adm".
 */
public class ImprimeServidor
{
	public static void main(String[] args) throws Exception
	{
		ConfigData cd = new ReadConfiguration("OCEANO").getConfigData();
		System.out.println("Ambiente: " + ConfigData.getMyEnvironment());
		System.out.println(cd.getServer("adm"));
	}
}
