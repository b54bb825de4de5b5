import com.google.android.gms.internal.ads.zzbn;
import unnamed.AccessTag;
import unnamed.AuxParams;
import unnamed.BitsliceCipher;
import unnamed.BitsliceRound;
import unnamed.Permutation;

/**
 * Plays the library's caller: fills a state, runs each transform on it and prints a few fields.
 */
public class Example {

    /**
     * Runs the three transforms one after another on the same state.
     */
    public static void main(final String[] args) {
        final zzbn state = new zzbn();
        state.T = 0x0123456789abcdefL;
        state.D = 0xfedcba9876543210L;
        state.ab = 0x00ff00ff00ff00ffL;
        state.N = 0x0f0f0f0f0f0f0f0fL;
        state.F = 0x3333333333333333L;
        state.z = 0x5555555555555555L;

        new BitsliceCipher(state, new AccessTag()).transform(null, null);
        System.out.printf("BitsliceCipher: aZ=%016x bj=%016x cb=%016x%n",
                state.aZ, state.bj, state.cb);
        new BitsliceRound(state, new AuxParams()).transform(null, null);
        System.out.printf("BitsliceRound:  F=%016x W=%016x aw=%016x%n", state.F, state.W, state.aw);
        new Permutation(state).transform(null, null);
        System.out.printf("Permutation:    N=%016x bt=%016x bo=%016x%n",
                state.N, state.bt, state.bo);
    }
}
