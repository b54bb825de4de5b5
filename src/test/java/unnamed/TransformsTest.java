/*
 * Tests the three transforms only through BlockTransform, using states built by reflection over
 * the public fields of zzbn. Tests check closing formulas between fields, the round's untouched
 * fields and repeat calls, and that every bit position is computed apart from the others. The
 * state and values helpers convert between long arrays and states, both indexed by FIELDS, so
 * index i names the same field throughout.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.ads.zzbn;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

/**
 * Runs each transform the way a caller does: fill a state, create the transform on it, call
 * transform and read the fields.
 */
public class TransformsTest {

    /**
     * Read once so that every array in these tests shares one field order.
     */
    private static final Field[] FIELDS = zzbn.class.getFields();

    private static final Function<zzbn, BlockTransform> CIPHER =
            s -> new BitsliceCipher(s, new AccessTag());
    private static final Function<zzbn, BlockTransform> ROUND =
            s -> new BitsliceRound(s, new AuxParams());
    private static final Function<zzbn, BlockTransform> PERMUTATION = Permutation::new;

    @Test
    public void cipherLeavesItsClosingResults() {
        final zzbn s = distinctState();
        CIPHER.apply(s).transform(null, null);
        // The right-hand sides read the state after the run, so these checks hold only if T, D and
        // ab come out as they went in.
        assertEquals(s.T | s.D, s.aZ);
        assertEquals((s.ab | s.T) & ~s.D, s.bj);
        assertEquals(s.ab & ~s.T, s.aL);
        assertEquals(s.T & ~s.ab, s.cb);
    }

    @Test
    public void roundKeepsItsReadOnlyFieldsAndChainsCalls() throws Exception {
        final zzbn s = distinctState();
        // distinctState is deterministic, so entry holds the values s had before the run and
        // serves as its snapshot.
        final zzbn entry = distinctState();
        final BlockTransform round = ROUND.apply(s);
        round.transform(null, null);
        final long[] once = values(s);
        // Proves the run changed at least one field.
        assertFalse(Arrays.equals(values(entry), once));
        final String[] readOnly = {"N", "al", "p", "ci", "bE", "bC", "l", "P", "H", "T", "ab"};
        for (String name : readOnly) {
            final Field field = zzbn.class.getField(name);
            assertEquals(name, field.getLong(entry), field.getLong(s));
        }
        // The second call starts from what the first left and must change the state again.
        round.transform(null, null);
        assertFalse(Arrays.equals(once, values(s)));
    }

    @Test
    public void permutationLeavesItsClosingResults() {
        final zzbn s = distinctState();
        PERMUTATION.apply(s).transform(null, null);
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.F ^ s.N, s.aN);
        // bv and W are checked against fields already checked above.
        assertEquals(s.bt, s.bv);
        assertEquals(s.N & s.F, s.bo);
        assertEquals(s.bo, s.W);
    }

    @Test
    public void everyBitPositionIsAnIndependentLane() {
        for (Function<zzbn, BlockTransform> create : Arrays.asList(CIPHER, ROUND, PERMUTATION)) {
            // A fixed seed gives each transform the same start values on every run.
            final Random random = new Random(7);
            final long[] start = new long[FIELDS.length];
            for (int i = 0; i < start.length; i++) {
                start[i] = random.nextLong();
            }
            final long[] all = run(create, start);
            for (int k = 0; k < 64; k++) {
                final long[] lane = new long[start.length];
                for (int i = 0; i < lane.length; i++) {
                    // Spreads bit k over the whole word: a bit of 1 gives -1, all 64 bits set, and
                    // 0 gives 0. The lane run must then match bit k of the full run spread the
                    // same way, which holds when output bit k depends only on input bits k.
                    lane[i] = -((start[i] >>> k) & 1);
                }
                final long[] laneResult = run(create, lane);
                for (int i = 0; i < all.length; i++) {
                    assertEquals(FIELDS[i].getName() + " lane " + k, laneResult[i],
                            -((all[i] >>> k) & 1));
                }
            }
            // A zero state must give a zero result, so no field ends with a constant one.
            assertArrayEquals(new long[FIELDS.length], run(create, new long[FIELDS.length]));
        }
    }

    /** Runs one new transform on a state holding the given field values and returns the result. */
    private static long[] run(final Function<zzbn, BlockTransform> create, final long[] start) {
        final zzbn s = state(start);
        create.apply(s).transform(null, null);
        return values(s);
    }

    /** A state whose fields hold distinct non-zero values. */
    private static zzbn distinctState() {
        final long[] start = new long[FIELDS.length];
        for (int i = 0; i < start.length; i++) {
            // Multiplying by an odd constant is a bijection mod 2^64, so values are distinct and
            // non-zero; i = 0 gives 0x9E3779B97F4A7C15.
            start[i] = (i + 1) * 0x9E3779B97F4A7C15L;
        }
        return state(start);
    }

    /** A state whose fields hold the given values, in the order of FIELDS. */
    private static zzbn state(final long[] start) {
        final zzbn s = new zzbn();
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                FIELDS[i].setLong(s, start[i]);
            }
        } catch (IllegalAccessException e) {
            // Turns a reflection failure into a test failure.
            throw new AssertionError(e);
        }
        return s;
    }

    /** The values of all fields of the state, in the order of FIELDS. */
    private static long[] values(final zzbn s) {
        final long[] values = new long[FIELDS.length];
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                values[i] = FIELDS[i].getLong(s);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return values;
    }
}
