package com.yandex.launches.promo;

/** Shows promos. */
public class PromoController {
}
