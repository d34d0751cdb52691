/*
 * Holds an int as a masked value plus its XOR key, and converts it to and from a "masked,key"
 * string for storage. For example, 5 with key 3 is stored as "6,3", which parseToken turns back
 * into 6^3 = 5.
 */
package com.alralio.talking.battle.board;

import java.util.Random;

// Keeps a value XOR-ed with a random key.
public class ScoreToken {
  private int maskedScore = 0;
  private int mask = 0;
  private Random random = new Random();

  public static int parseToken(String token) {
    int score = 0;
    // An empty token gives 0.
    if (!token.equals("")) {
      String[] parts = token.split(",");
      score = Integer.parseInt(parts[0]) ^ Integer.parseInt(parts[1]);
    }
    return score;
  }

  public static String encodeScore(int pScore) {
    ScoreToken score = new ScoreToken(pScore);
    return score.getMasked() + "," + score.getKey();
  }

  public ScoreToken(int pScore) {
    setValue(pScore);
  }

  public int getValue() {
    return this.maskedScore ^ this.mask;
  }

  public void setValue(int pScore) {
    this.maskedScore = pScore;
    // A new key from 1 to 10000 is drawn on every setValue.
    this.mask = (this.random.nextInt(10000) + 1);
    this.maskedScore ^= this.mask;
  }

  public int getMasked() {
    return this.maskedScore;
  }

  public int getKey() {
    return this.mask;
  }
}
