package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type File (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class File {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(File obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public File(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private String nameValue;

  public String getName() {
    return nameValue;
  }

  public void setName(String value) {
    nameValue = value;
  }

  private String fullPathValue;

  public String getFullPath() {
    return fullPathValue;
  }

  public void setFullPath(String value) {
    fullPathValue = value;
  }

  private long sizeValue;

  public long getSize() {
    return sizeValue;
  }

  public void setSize(long value) {
    sizeValue = value;
  }

  private long mtimeValue;

  public long getMtime() {
    return mtimeValue;
  }

  public void setMtime(long value) {
    mtimeValue = value;
  }

  public File() {
  }
}
