// Stand-in for GeoTools (not GeoTools code): only auto-commit exists, so every write goes straight to the files.
package org.geotools.data;

public final class Transaction {
    public static final Transaction AUTO_COMMIT = new Transaction();

    private Transaction() {
    }
}
