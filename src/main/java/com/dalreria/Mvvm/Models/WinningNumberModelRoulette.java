package com.dalreria.Mvvm.Models;

/**
 * A roulette winning number of the "winningNumber" list. Nothing in the app reads its fields yet.
 */
public class WinningNumberModelRoulette {
}
