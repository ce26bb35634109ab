package com.rennetec.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialized objects in files of the app's private storage, one file a name.
 */
public class PersistentStore
{
  private final Context context;

  public PersistentStore(Context context)
  {
    this.context = context;
  }

  /** Throws when nothing is stored under the name. */
  public Object read(String name) throws Exception
  {
    FileInputStream file = new FileInputStream(new File(this.context.getFilesDir(), name));
    try
    {
      ObjectInputStream in = new ObjectInputStream(file);
      return in.readObject();
    }
    finally
    {
      file.close();
    }
  }

  public void write(String name, Object value) throws Exception
  {
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(this.context.getFilesDir(), name)));
    try
    {
      out.writeObject(value);
    }
    finally
    {
      out.close();
    }
  }
}
