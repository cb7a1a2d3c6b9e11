package it.zentera.dbcgo.car;

/**
 * Criteri della quadratura donor: quelli della recipient, senza tipo cliente e tipo contratto.
 */
public class DonorQuadraturaCar extends RecipientQuadraturaCar {

}
