package com.selvolor.ads;

public class Ad {
}
