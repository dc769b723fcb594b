package com.mivivan.web.module.system;

import java.io.File;
import java.util.Date;

public class DBBackupService$FileItem
{
  private final File file;
  private final Date lastModify;
  final DBBackupService service;

  public DBBackupService$FileItem(DBBackupService service, File file)
  {
    this.service = service;
    this.file = file;

    this.lastModify = new Date(file.lastModified());
  }

  public File getFile() {
    return this.file;
  }

  public Date getLastModify() {
    return this.lastModify;
  }
}
