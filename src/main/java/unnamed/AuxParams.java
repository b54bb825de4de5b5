package unnamed;

/**
 * Taken by the public constructor of {@link BitsliceRound}, which neither stores nor reads it.
 */
public final class AuxParams {
}
