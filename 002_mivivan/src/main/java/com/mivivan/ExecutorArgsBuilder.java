/*
 * Builds the command line that runs the report program under the web application's /WEB-INF/bin
 * directory. The arguments are the report database user and password beans from the Spring
 * context, the -f flag and the normalized JSON file path. When OsChecker.isOsMatchB() is true, the
 * executable is "report" and is invoked directly after its execute bit is ensured; otherwise
 * "report.exe" is run through "cmd /c". buildExecutableArgsFallback builds the same layouts from
 * /WEB-INF/bin/fallback/.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.util.MivivanInitListener;

import commons.spring.ApplicationContextUtil;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * 构建程序执行所需要的命令行参数
 */
public class ExecutorArgsBuilder {
  private static final String[] strings;
  static {
    strings = new String[] {"reportDbPassword", "reportDbUser", "/c", "report", "report.exe",
      "/WEB-INF/bin/", "cmd", "-f", "/WEB-INF/bin/fallback/"};
  }


  /**
   * Looks up the reportDbUser bean from the Spring context; it goes in the slot right after the
   * executable.
   */
  private static String getConfigBeanA() {
    return (String) ApplicationContextUtil.getBean(strings[1]);
  }

  /**
   * Looks up the reportDbPassword bean; it goes in the slot after the user.
   */
  private static String getConfigBeanB() {
    return (String) ApplicationContextUtil.getBean(strings[0]);
  }

  /**
   * 根据操作系统类型及当前Web应用的部署路径返回相应的执行命令
   * @param jsonFile 文件路径
   * @return 执行命令及参数
   */
  public static String[] buildExecutableArgs(String jsonFile) {
    // The executable name is appended only while ConfigException.errorCount is 0, and the array
    // sizes chosen below depend on the same value.
    int state = ConfigException.errorCount;
    boolean special = OsChecker.isOsMatchB();
    StringBuilder builder = (new StringBuilder())
      .append(MivivanInitListener.getWebappPath())
      .append(strings[5]);
    if (state == 0) {
      builder.append(special ? strings[3] : strings[4]);
    }
    // normalize collapses duplicate separators and dot segments in the joined webapp path plus
    // "/WEB-INF/bin/" plus the program name.
    String executable = FilenameUtils.normalize(builder.toString());
    boolean shortForm = state == 0 && special;
    String[] args;
    // The direct form is [executable, user, password, "-f", json], which needs 5 slots; the shell
    // form puts "cmd" and "/c" in front, which needs 7.
    if (shortForm) {
      File fh = new File(executable);
      // The execute bit is set only when it is missing, so the binary can be launched directly
      // rather than through a shell.
      if (!fh.canExecute()) {
        fh.setExecutable(true);
      }
      args = new String[5];
    } else if (state == 0) {
      args = new String[7];
    } else {
      // 状态非零时数组长度不足以容纳下面的参数
      args = new String[special ? 1 : 0];
    }
    if (shortForm) {
      args[0] = executable;
    } else {
      args[0] = strings[6];
      args[1] = strings[2];
      args[2] = executable;
    }
    if (shortForm) {
      args[1] = getConfigBeanA();
      args[2] = getConfigBeanB();
      args[3] = strings[7];
      args[4] = FilenameUtils.normalize(jsonFile);
    } else {
      args[3] = getConfigBeanA();
      args[4] = getConfigBeanB();
      args[5] = strings[7];
      args[6] = FilenameUtils.normalize(jsonFile);
      if (ConstantCode.incrementEnabled) {
        state++;
        ConfigException.errorCount = state;
      }
    }
    return args;
  }

  /**
   * 使用另一个可执行文件路径构建执行所需要的命令行参数
   * @param jsonFile 文件路径
   * @return 执行命令及参数
   */
  public static String[] buildExecutableArgsFallback(String jsonFile) {
    boolean special = OsChecker.isOsMatchB();
    String executable = FilenameUtils.normalize((new StringBuilder())
      .append(MivivanInitListener.getWebappPath())
      .append(strings[8])
      .append(special ? strings[3] : strings[4])
      .toString());
    String[] result;
    // Produces the same two layouts as buildExecutableArgs, but the choice depends only on the OS
    // check and not on the errorCount value.
    if (special) {
      File fh = new File(executable);
      if (!fh.canExecute()) {
        fh.setExecutable(true);
      }
      result = new String[]{
        executable,
        getConfigBeanA(),
        getConfigBeanB(),
        strings[7],
        FilenameUtils.normalize(jsonFile)};
    } else {
      result = new String[]{
        strings[6],
        strings[2],
        executable,
        getConfigBeanA(),
        getConfigBeanB(),
        strings[7],
        FilenameUtils.normalize(jsonFile)};
    }
    return result;
  }
}
