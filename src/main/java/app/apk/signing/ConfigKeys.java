package app.apk.signing;

public abstract class ConfigKeys
{
  public static final String DECODED_01;
  public static final String DECODED_02;
  public static final String DECODED_03;
  public static final String DECODED_04;
  public static final String DECODED_05;
  public static final String DECODED_06;
  public static final String DECODED_07;
  public static final String DECODED_08;
  public static final String DECODED_09;
  public static final String DECODED_10;
  public static final String DECODED_11;
  public static final String DECODED_12;
  public static final String DECODED_13;
  public static final String DECODED_14;
  public static final String DECODED_15;
  public static final String DECODED_16;
  
  static
  {
    ApkUtils.decode("");
    ApkUtils.decode("");
    ApkUtils.decode("");
    DECODED_01 = ApkUtils.decode("");
    DECODED_02 = ApkUtils.decode("");
    DECODED_03 = ApkUtils.decode("");
    DECODED_04 = ApkUtils.decode("");
    DECODED_05 = ApkUtils.decode("");
    DECODED_06 = ApkUtils.decode("");
    DECODED_07 = ApkUtils.decode("");
    DECODED_08 = ApkUtils.decode("");
    DECODED_09 = ApkUtils.decode("");
    DECODED_10 = ApkUtils.decode("");
    DECODED_11 = ApkUtils.decode("");
    DECODED_12 = ApkUtils.decode("");
    DECODED_13 = ApkUtils.decode("");
    DECODED_14 = ApkUtils.decode("");
    DECODED_15 = ApkUtils.decode("");
    DECODED_16 = ApkUtils.decode("");
  }
}
