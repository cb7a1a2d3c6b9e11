package it.zentera.dbcgo.bean;

import it.zentera.dbcgo.dto.FunzioneWebDto;

/**
 * Voce del menu' web: le proprieta' di FunzioneWebDto, copiate con BeanUtils.
 */
public class FunzioneWebBean extends FunzioneWebDto {

}
