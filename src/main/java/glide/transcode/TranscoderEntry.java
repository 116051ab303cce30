/*
 * Pairs a source class and a target class with the ResourceTranscoder registered for that
 * conversion; all three fields are fixed at construction.
 */
package glide.transcode;

/**
 * Holds a single registered transcoder.
 */
public final class TranscoderEntry {
  public final Class fromClass;
  public final Class toClass;
  public final ResourceTranscoder transcoder;

  public TranscoderEntry(
      Class fromClass,
      Class toClass,
      ResourceTranscoder transcoder) {
    this.fromClass = fromClass;
    this.toClass = toClass;
    this.transcoder = transcoder;
  }
}
