/*
 * Builds a load process by naming convention: within this package the type's first letter is
 * upper-cased and LoadProcess appended, so dwht yields DwhtLoadProcess, which must have a public
 * constructor taking Properties.
 */
package it.zentera.dbcgo.data;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

public class LoadProcessFactory
{

  public LoadProcessFactory()
  {
  }

  public static LoadProcess getLoadProcess(String processType, Properties p)
    throws ClassNotFoundException, SecurityException, NoSuchMethodException, InvocationTargetException, IllegalArgumentException, IllegalAccessException, InstantiationException
  {
      // An empty type throws StringIndexOutOfBoundsException here.
      String className = LoadProcess.class.getPackage().getName() + "." + processType.substring(0, 1).toUpperCase() + processType.substring(1) + "LoadProcess";
      Class paramTypes[] = { java.util.Properties.class };
      Constructor constructor = Class.forName(className).getConstructor(paramTypes);
      Object args[] = {
        p
      };
      LoadProcess lp = (LoadProcess)constructor.newInstance(args);
      return lp;
  }
}
