package yd;

/** Bouncy Castle's ECConstants under its R8 name. */
public interface EcConstants extends org.bouncycastle.math.ec.ECConstants {
}
