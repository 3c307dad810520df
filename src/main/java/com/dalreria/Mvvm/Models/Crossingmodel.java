package com.dalreria.Mvvm.Models;

/**
 * One crossing bet: a two-digit number kept as an int (5 for "05") and its amount. Sorted by the
 * number, so the crossing grid shows the pairs in order.
 */
public class Crossingmodel implements Comparable<Crossingmodel> {
    int amount;
    int bet;

    public Crossingmodel(int amount, int bet) {
        this.amount = amount;
        this.bet = bet;
    }

    public int getAmount() {
        return amount;
    }

    public int getBet() {
        return bet;
    }

    @Override
    public int compareTo(Crossingmodel other) {
        return Integer.compare(bet, other.bet);
    }
}
