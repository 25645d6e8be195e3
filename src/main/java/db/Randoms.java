package db;

import kotlin.random.Random;

public final class Randoms {
    public static final Random random = Random.Default;
}
