package unnamed;

/**
 * Taken by the public constructor of {@link BitsliceCipher}, which neither stores nor reads it.
 */
public final class AccessTag {
}
