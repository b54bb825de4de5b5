package unnamed;

/**
 * A fixed network of bitwise steps run over the fields of a shared state.
 */
public interface BlockTransform {

    /**
     * Runs the network once on the state the transform holds.
     */
    void transform(byte[] in, byte[] out);
}
