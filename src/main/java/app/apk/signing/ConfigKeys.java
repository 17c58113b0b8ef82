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
    ApkUtils.decodeString("");
    ApkUtils.decodeString("");
    ApkUtils.decodeString("");
    DECODED_01 = ApkUtils.decodeString("");
    DECODED_02 = ApkUtils.decodeString("");
    DECODED_03 = ApkUtils.decodeString("");
    DECODED_04 = ApkUtils.decodeString("");
    DECODED_05 = ApkUtils.decodeString("");
    DECODED_06 = ApkUtils.decodeString("");
    DECODED_07 = ApkUtils.decodeString("");
    DECODED_08 = ApkUtils.decodeString("");
    DECODED_09 = ApkUtils.decodeString("");
    DECODED_10 = ApkUtils.decodeString("");
    DECODED_11 = ApkUtils.decodeString("");
    DECODED_12 = ApkUtils.decodeString("");
    DECODED_13 = ApkUtils.decodeString("");
    DECODED_14 = ApkUtils.decodeString("");
    DECODED_15 = ApkUtils.decodeString("");
    DECODED_16 = ApkUtils.decodeString("");
  }
}
