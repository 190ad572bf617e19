package com.solvirio.microtowerdefense.misc;

/**
 * The game's random generator. MdMath seeds it for reproducible maps and waves, RandomString draws
 * from it; the sequence for a seed is java.util.Random's.
 */
public class Random extends java.util.Random {
}
