package com.vellaria.transflodocscan.api.entity;

/**
 * One field a recipient defines, as PTCRecipientDefinition lists them; nothing reads its content.
 */
public class PTCFieldDefinitionModel {
}
